package app.util.calendar;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names in the app's (Persian) calendar.
 */
public final class CalendarConstants {

    private static final List<String> MONTHS = Collections.unmodifiableList(Arrays.asList(
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"));

    private static final Map<String, String> DAY_LABELS = new HashMap<>();

    static {
        DAY_LABELS.put("saturday", "شنبه");
        DAY_LABELS.put("sunday", "یکشنبه");
        DAY_LABELS.put("monday", "دوشنبه");
        DAY_LABELS.put("tuesday", "سه‌شنبه");
        DAY_LABELS.put("wednesday", "چهارشنبه");
        DAY_LABELS.put("thursday", "پنجشنبه");
        DAY_LABELS.put("friday", "جمعه");
    }

    private CalendarConstants() {
    }

    /**
     * The twelve month names, the first month at index 0.
     */
    public static List<String> months() {
        return MONTHS;
    }

    /**
     * Persian day names keyed by the lower-case English day name, e.g. "saturday".
     */
    public static Map<String, String> getDayLabels() {
        return Collections.unmodifiableMap(DAY_LABELS);
    }
}
