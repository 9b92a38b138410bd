package app.util.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A Gregorian date to convert: year, month from 1 to 12, and day of month.
 */
public class CalendarSource {

    private final int year;
    private final int month;
    private final int day;

    /**
     * Today, in the device's time zone.
     */
    public CalendarSource() {
        this(new GregorianCalendar());
    }

    public CalendarSource(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarSource(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
