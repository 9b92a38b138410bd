/*
 * Holds a calendar date with an optional time of day as a Realm object keyed by its raw text.
 * Instances come from now(), which reads the current GregorianCalendar, or from parse(), which
 * splits a text date and optional time. formatDateTime() (also behind toString()),
 * formatHourMinute() and toRelativeString() all read the same nullable fields.
 */
package app.garvoVio.model.entityObject;

import io.realm.annotations.PrimaryKey;
import android.content.Context;

import app.util.AppUtils;

import com.armangar.app.armangar.R;

import io.realm.RealmObject;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.util.calendar.CalendarConverter;
import app.util.calendar.CalendarDate;
import app.util.calendar.CalendarSource;

import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

/**
 * Equality and hash code cover every field here and also call RealmObject's own equals and
 * hashCode.
 */
@EqualsAndHashCode(callSuper = true)
public class DateEntity extends RealmObject {

    @PrimaryKey
    private String rawValue;
    /**
     * Each part is nullable: a date-only parse leaves the three time fields null, which the
     * formatters check before printing a time.
     */
    private Integer year, month, day, hour, minute, second;
    public void setYear(Integer year) {
        this.year = year;
    }
    public void setMonth(Integer month) {
        this.month = month;
    }
    public void setDay(Integer day) {
        this.day = day;
    }
    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }
    public void setHour(Integer hour) {
        this.hour = hour;
    }
    public String getRawValue() {
        return rawValue;
    }
    public Integer getYear() {
        return year;
    }
    public Integer getMonth() {
        return month;
    }
    public Integer getDay() {
        return day;
    }
    public Integer getHour() {
        return hour;
    }
    public Integer getMinute() {
        return minute;
    }
    public void setMinute(Integer minute) {
        this.minute = minute;
    }
    public Integer getSecond() {
        return second;
    }
    public void setSecond(Integer second) {
        this.second = second;
    }

    /**
     * Year, month and day go through CalendarConverter, so they follow its calendar, while hour,
     * minute and second come straight from the same Calendar instance; rawValue holds only the
     * millisecond field as text.
     */
    public static DateEntity now() {
        DateEntity dateEntity = new DateEntity();
        Calendar c = new GregorianCalendar();
        CalendarDate calendarDate = CalendarConverter.convert(new CalendarSource(c));
        dateEntity.setYear(calendarDate.getYear());
        dateEntity.setMonth(calendarDate.getMonth());
        dateEntity.setDay(calendarDate.getDay());
        dateEntity.setHour(c.get(Calendar.HOUR_OF_DAY));
        dateEntity.setMinute(c.get(Calendar.MINUTE));
        dateEntity.setSecond(c.get(Calendar.SECOND));
        dateEntity.setRawValue(String.valueOf(c.get(Calendar.MILLISECOND)));
        return dateEntity;
    }

    /**
     * Blank input returns null. "2020-05-10T08:30:15+03:30" splits at 'T' into date and time,
     * yielding year 2020, month 5, day 10, hour 8, minute 30, second 15; any '/' switches the date
     * separator, and non-numeric parts throw NumberFormatException.
     */
    public static DateEntity parse(String rawValue) {
        // date, optionally followed by 'T' and a time with a '+' offset
        if (StringUtils.isBlank(rawValue))
            return null;
        DateEntity dateEntity = new DateEntity();
        dateEntity.setRawValue(rawValue);
        String seperator = "-";
        if (rawValue.contains("/"))
            seperator = "/";
        if (rawValue.contains("T")) {
            String[] datetimes = rawValue.split("T");
            parseDate(dateEntity, datetimes[0].split(seperator));
            parseTime(dateEntity, datetimes[1].split(":"));
        } else {
            parseDate(dateEntity, rawValue.split(seperator));
        }
        return dateEntity;
    }

    /**
     * The offset's own colon lengthens the split, so "08:30:15+03:30" gives ["08", "30", "15+03",
     * "30"] and the second is cut at '+' to 15; a time lacking '+' makes indexOf return -1 and
     * substring throw.
     */
    private static void parseTime(DateEntity dateEntity, String[] split) {
        // HH:mm:ss+offset
        dateEntity.setHour(Integer.parseInt(split[0]));
        dateEntity.setMinute(Integer.parseInt(split[1]));
        dateEntity.setSecond(Integer.parseInt(split[2].substring(0, split[2].indexOf("+"))));
    }

    private static void parseDate(DateEntity dateEntity, String[] split) {
        dateEntity.setYear(Integer.parseInt(split[0]));
        dateEntity.setMonth(Integer.parseInt(split[1]));
        dateEntity.setDay(Integer.parseInt(split[2]));
    }

    /**
     * Only the pattern "Hm", compared ignoring case, produces output; any other pattern or a null
     * hour or minute gives an empty string. Hour 7 and minute 5 give "07:05".
     */
    public String formatHourMinute(String hASmALPm) {
        StringBuilder dateString = new StringBuilder();
        if (StringUtils.compareIgnoreCase(hASmALPm, "Hm") == 0 &&
                getHour() != null &&
                getMinute() != null) {
            dateString.append(StringUtils.leftPad(getHour().toString(), 2, '0'));
            dateString.append(":");
            dateString.append(StringUtils.leftPad(getMinute().toString(), 2, '0'));
        }
        return dateString.toString();
    }

    /**
     * Month must be non-null; day and the time block are added only when present, so 2020, 5, 10
     * with no time gives "2020-05-10" and with 8:30:15 gives "2020-05-10, 08:30:15".
     */
    public String formatDateTime() {
        StringBuilder dateString = new StringBuilder();
        dateString.append(getYear());
        dateString.append("-");
        dateString.append(AppUtils.padLeft(getMonth().toString(), 2, "0"));
        if (getDay() != null) {
            dateString.append("-");
            dateString.append(AppUtils.padLeft(getDay().toString(), 2, "0"));
        }
        if (getHour() != null &&
                getMinute() != null &&
                getSecond() != null) {
            dateString.append(", ");
            dateString.append(StringUtils.leftPad(getHour().toString(), 2, '0'));
            dateString.append(":");
            dateString.append(StringUtils.leftPad(getMinute().toString(), 2, '0'));
            dateString.append(":");
            dateString.append(StringUtils.leftPad(getSecond().toString(), 2, '0'));
        }
        return dateString.toString();
    }

    /**
     * Compares year, then month, then day, and reports only the first differing unit: 2019-12-31
     * against 2020-01-01 reads as one year ago, and day 9 against day 12 of the same month formats
     * dayAgo1p with 3. A one-day gap uses the fixed yesterday text, and any exception, such as a
     * null field, returns an empty string.
     */
    public String toRelativeString(Context context, DateEntity today) {
        try {
            StringBuilder relativeDate = new StringBuilder();
            if (this.getYear().intValue() == today.getYear().intValue()) {
                if (this.getMonth().intValue() == today.getMonth().intValue()) {
                    if (this.getDay().intValue() == today.getDay().intValue()) {
                        relativeDate.append("امروز");
                    } else if (today.getDay() - this.getDay() == 1) {
                        relativeDate.append("دیروز");
                    } else
                        relativeDate.append(String.format(context.getString(R.string.dayAgo1p), today.getDay() - this.getDay()));
                } else {
                    relativeDate.append(String.format(context.getString(R.string.monthAgo1p), today.getMonth() - this.getMonth()));
                }
            } else {
                relativeDate.append(String.format(context.getString(R.string.yearAgo1p), today.getYear() - this.getYear()));
            }
            return relativeDate.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String toString() {
        return this.formatDateTime();
    }
}
