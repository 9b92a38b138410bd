// Stand-in: org.apache.commons.lang3.c_2 is commons-lang3's ObjectUtils under its obfuscated name; extends ObjectUtils, a(T, T) hands on to defaultIfNull.
package org.apache.commons.lang3;

public class c_2 extends ObjectUtils {

    /** defaultIfNull(T, T) */
    public static <T> T a(T object, T defaultValue) {
        return ObjectUtils.defaultIfNull(object, defaultValue);
    }
}
