package app.util.calendar;

/**
 * A date in the app's (Persian, solar hijri) calendar: year, month from 1 to 12, and day of month.
 */
public class CalendarDate {

    private final int year;
    private final int month;
    private final int day;

    public CalendarDate(int year, int month, int day) {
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
