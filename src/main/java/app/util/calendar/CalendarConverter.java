package app.util.calendar;

/**
 * Turns Gregorian dates into the app's (Persian, solar hijri) calendar. It counts the days since
 * a fixed epoch and splits them into the Persian calendar's 33-year, 4-year and one-year cycles;
 * the first six months have 31 days and the next five 30, the last 29 or 30.
 */
public final class CalendarConverter {

    /**
     * Days before each Gregorian month in a common year.
     */
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private CalendarConverter() {
    }

    public static CalendarDate convert(CalendarSource source) {
        int gy = source.getYear();
        int gm = source.getMonth();
        int gd = source.getDay();

        // Leap days counted up to this date: for March onwards, this year's own leap day too.
        int leapYear = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (leapYear + 3) / 4 - (leapYear + 99) / 100 + (leapYear + 399) / 400
                + gd + DAYS_BEFORE_MONTH[gm - 1];

        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }

        int jm;
        int jd;
        if (days < 186) {
            jm = 1 + days / 31;
            jd = 1 + days % 31;
        } else {
            jm = 7 + (days - 186) / 30;
            jd = 1 + (days - 186) % 30;
        }
        return new CalendarDate(jy, jm, jd);
    }

    /**
     * The same conversion as convert.
     */
    public static CalendarDate fromGregorian(CalendarSource source) {
        return convert(source);
    }
}
