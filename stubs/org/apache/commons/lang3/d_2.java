// Stand-in: org.apache.commons.lang3.d_2 is commons-lang3's StringUtils under its obfuscated name; extends StringUtils, and its obfuscated members hand on to it.
package org.apache.commons.lang3;

public class d_2 extends StringUtils {

    /** compare(String, String) */
    public static int a(String str1, String str2) {
        return StringUtils.compare(str1, str2);
    }

    /** equals(CharSequence, CharSequence) */
    public static boolean a(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equals(cs1, cs2);
    }

    /** isEmpty(CharSequence) */
    public static boolean b(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    /** compareIgnoreCase(String, String) */
    public static int b(String str1, String str2) {
        return StringUtils.compareIgnoreCase(str1, str2);
    }

    /** defaultString(String, String) */
    public static String c(String str, String defaultStr) {
        return StringUtils.defaultString(str, defaultStr);
    }

    /** containsIgnoreCase(CharSequence, CharSequence) */
    public static boolean c(CharSequence str, CharSequence searchStr) {
        return StringUtils.containsIgnoreCase(str, searchStr);
    }

    /** isBlank(CharSequence) */
    public static boolean d(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    /** defaultIfBlank(T, T) */
    public static <T extends CharSequence> T d(T str, T defaultStr) {
        return StringUtils.defaultIfBlank(str, defaultStr);
    }

    /** isNotBlank(CharSequence) */
    public static boolean e(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }
}
