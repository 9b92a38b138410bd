/*
 * Wraps commons-lang StringUtils calls under other names and adds a set of dash-like Character
 * constants.
 */
package app.util;

import org.apache.commons.lang3.StringUtils;

public class StringHelper extends StringUtils {

	public static String toStringOrEmpty(CharSequence cs){
		// Only null or zero-length input maps to ""; a whitespace-only value is returned as its
		// toString.
		if (isEmpty(cs)) {
			return "";
		}
		return cs.toString();
	}

	/**
	 * Boxed Characters outside the cached 0 to 127 range may be different objects, so compare
	 * these with equals, not ==.
	 */
	public static final Character EN_DASH_FIGURE = '\u2012';
	public static final Character EN_DASH = '\u2013';
	public static final Character EM_DASH = '\u2014';
	public static final Character SWUNG_DASH = '\u2E3B';
	public static final Character NON_BREAKING_HYPHEN = '\u2011';
	public static final Character HYPHEN_MINUS = '-';
	public static final Character FULLWIDTH_HYPHEN_MINUS = '－';
	public static final Character SMALL_HYPHEN_MINUS = '﹣';
	public static final Character UNDERSCORE = '_';

	public static boolean areEqual(CharSequence cs1, CharSequence cs2) {
		return StringUtils.equals(cs1, cs2);
	}

	public static boolean containsText(CharSequence text, CharSequence search) {
		return StringUtils.containsIgnoreCase(text, search);
	}

	public static boolean isNullOrEmpty(CharSequence cs) {
		return StringUtils.isEmpty(cs);
	}

	public static String padLeft(String str, int size, char padChar) {
		// leftPad returns null for a null str and leaves str unchanged when size is not above its
		// length.
		return StringUtils.leftPad(str, size, padChar);
	}

	public static <T extends CharSequence> T valueOrDefault(T str, T defaultStr) {
		// Only null or empty triggers the default; a value of " " is kept.
		return StringUtils.defaultIfEmpty(str, defaultStr);
	}

	public static boolean allBlank(CharSequence... css) {
		return StringUtils.isAllBlank(css);
	}

	public static boolean hasText(CharSequence cs) {
		return StringUtils.isNotBlank(cs);
	}
}
