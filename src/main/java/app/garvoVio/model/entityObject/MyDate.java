/*
 * Holds a partial calendar date made of a year, a month and an optional day as nullable integers,
 * with accessors, builder and constructors generated by Lombok. of parses "year/month[/day]" or
 * "year-month[-day]" text. The getters format the date back as a padded string, as readable text
 * using month names from CalendarConstants, or as a yyyymmdd integer. compare orders two dates
 * field by field. A day that is null or zero is treated as absent.
 */
package app.garvoVio.model.entityObject;

import app.util.BlankChecker;
import app.util.AppUtils;
import app.util.NumberUtils;
import app.util.StringHelper;

import app.util.calendar.CalendarConstants;

import app.logging.Logger;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class MyDate {

    Integer year;
    Integer month;
    Integer day;

    /**
     * Example: "2021/5/12" splits on "/" into 2021, 5 and 12, while "2021-5" gives a year and
     * month with a null day. Blank text, fewer than two parts or a non-numeric part returns null,
     * and the exception is logged. With more than three parts, only the first two are used.
     */
    public static MyDate of(String dateText) {
        if (StringHelper.isBlank(dateText)) {
            return null;
        }
        MyDate.MyDateBuilder firstDate;
        try {
            String s = dateText.contains("/") ? "/" : "-";
            String[] split = dateText.split(s);
            if (split.length < 2) {
                return null;
            }
            firstDate = MyDate.builder();
            firstDate.year(Integer.parseInt(split[0]));
            firstDate.month(Integer.parseInt(split[1]));
            if (split.length == 3) {
                firstDate.day(Integer.parseInt(split[2]));
            }
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
        return firstDate.build();

    }

    /**
     * Example: year 2021, month 5 and day 7 give 2021, 05 and 07 joined by HYPHEN_MINUS. A day
     * that is null or 0 leaves off the last part.
     */
    public String getDate() {
        StringBuilder d = new StringBuilder();
        d.append(year);
        d.append(StringHelper.HYPHEN_MINUS);
        d.append(StringHelper.padLeft(month.toString(), 2, '0'));
        if (!NumberUtils.isNullOrZero(day)) {
            d.append(StringHelper.HYPHEN_MINUS).append(StringHelper.padLeft(day.toString(), 2, '0'));
        }
        return d.toString();
    }

    /**
     * month indexes the list of month names from zero, so month 1 picks its first entry. An
     * out-of-range month or any other exception gives "" instead of throwing. A day that is null
     * or 0 is left out.
     */
    public String getHumanDate() {
        StringBuilder date = new StringBuilder();
        try {
            if (year == null || month == null) {
                return "";
            }
            Integer day = BlankChecker.defaultIfNull(this.day, 0);
            if (day != 0) {
                date.append(day).append(' ');
            }
            return date.append(CalendarConstants.months().get(month - 1)).append(' ').append(year).toString();
        } catch (Exception e) {
            return "";
        }

    }

    public String getHumanDateForYearMonth() {
        try {
            if (year == null || month == null) {
                return "";
            }
            return String.valueOf(CalendarConstants.months().get(month - 1)) + " " + year;
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Needs only the month and day, and never reads the year.
     */
    public String getHumanDateForMonthDay() {
        try {
            if (month == null || day == null) {
                return "";
            }
            return day + " " + CalendarConstants.months().get(month - 1);
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Example: year 2021, month 5 and a null day become "2021" + "05" + "01", which is 20210501. A
     * missing or zero day counts as 1, so the result stays an eight-digit yyyymmdd number.
     */
    public int getNumberDate() {
        return Integer.parseInt(
                StringHelper.padLeft(year.toString(), 4, '0')
                        + StringHelper.padLeft(month.toString(), 2, '0')
                        + StringHelper.padLeft(NumberUtils.defaultIfNullOrZero(day, 1).toString(), 2, '0')
        );
    }

    /**
     * Returns 1, -1 or 0 by comparing the year, then the month, then the day. A missing day on
     * either side falls back to 0 through AppUtils.firstNonEmpty before the comparison.
     */
    public int compare(MyDate date) {
        if (year > date.getYear())
            return 1;
        if (year < date.getYear())
            return -1;
        if (month > date.getMonth()) {
            return 1;
        }
        if (month < date.getMonth()) {
            return -1;
        }
        if (AppUtils.firstNonEmpty(day, 0) > AppUtils.firstNonEmpty(date.getDay(), 0)) {
            return 1;
        }
        if (AppUtils.firstNonEmpty(day, 0) < AppUtils.firstNonEmpty(date.getDay(), 0)) {
            return -1;
        }
        return 0;
    }
}
