package app.util;

import org.apache.commons.lang3.StringUtils;

public final class BlankChecker extends org.apache.commons.lang3.ObjectUtils {
	public static boolean isBlankOrNull(Object obj) {

		if (obj == null) {
			return true;
		}

		try {
			if (obj instanceof CharSequence) {
				// The literal text "null" in any case, with padding, also counts as blank. For
				// example, " NULL ".
				return StringUtils.isBlank(obj.toString()) ||
						obj.toString().trim().toLowerCase().contentEquals("null");
			} else {
				return false;
			}
		} catch (Exception ex) {
			// If the check throws, the value is treated as blank.
			return true;
		}
	}

	public static <T> T orDefault(T object, T defaultValue) {
		return defaultIfNull(object, defaultValue);
	}

	/**
	 * The value, or the default when it is null; the job screen's name for orDefault.
	 */
	public static <T> T isBlankOrNull(T object, T defaultValue) {
		return orDefault(object, defaultValue);
	}

	/**
	 * True when either date is given.
	 */
	public static boolean hasDates(String startDate, String endDate) {
		return !StringUtils.isAllBlank(startDate, endDate);
	}

	public static <T> T firstError(T first, T second) {
		return firstNonNull(first, second);
	}
}
