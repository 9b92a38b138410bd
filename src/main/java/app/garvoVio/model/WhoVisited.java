/*
 * Decodes a JSON reply into an immutable WhoVisited: fromJson reads the start and end dates as
 * yyyy-MM-dd strings, converts them with CalendarConverter into MyDate values, copies the numeric
 * totals, and builds the Statistic and User lists element by element. Lombok @Value makes every
 * field private and final, and the forced no-arg constructor sets them to null or 0 as their types
 * require.
 */
package app.garvoVio.model;

import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.Statistic;
import app.garvoVio.model.entityObject.user.User;
import app.util.JsonUtil;
import app.util.StringHelper;
import app.util.calendar.CalendarConverter;
import app.util.calendar.CalendarSource;

import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.Value;
import lombok.val;

import org.json.JSONArray;
import org.json.JSONObject;

@Value
@Builder
@NoArgsConstructor(force = true)
@AllArgsConstructor
public class WhoVisited {
    Double changePercent;
    int changeTotal;
    MyDate endDate;
    MyDate startDate;
    int total;
    List<Statistic> statistics;
    List<User> users;

    /**
     * Each part fills the builder on its own, so a missing or unparsable piece leaves its field
     * null or at whatever JsonUtil returns while the rest is still built.
     */
    public static WhoVisited fromJson(JSONObject jsonObject) {
        val builder = WhoVisited.builder();

        val endDateString = JsonUtil.optString(jsonObject, "end");
        if (StringHelper.isEmpty(endDateString))
            builder.endDate(null);
        else {
            try {
                // Date.getYear counts from 1900 and getMonth from zero, so 1900 and 1 are added
                // before conversion; getDate is already the day of the month.
                val _i = org.apache.commons.lang3.time.DateUtils.parseDate(endDateString, "yyyy-MM-dd");
                // convert the parsed Gregorian date to the app's calendar
                val _c = CalendarConverter.fromGregorian(new CalendarSource(_i.getYear() + 1900, _i.getMonth() + 1, _i.getDate()));
                builder.endDate(MyDate.builder().year(_c.getYear()).month(_c.getMonth()).day(_c.getDay()).build());
            } catch (ParseException e) {
                builder.endDate(null);
            }
        }

        val startDateString = JsonUtil.optString(jsonObject, "start");
        if (StringHelper.isEmpty(startDateString))
            builder.startDate(null);
        else {
            try {
                val _i = org.apache.commons.lang3.time.DateUtils.parseDate(startDateString, "yyyy-MM-dd");
                val _c = CalendarConverter.fromGregorian(new CalendarSource(_i.getYear() + 1900, _i.getMonth() + 1, _i.getDate()));
                builder.startDate(MyDate.builder().year(_c.getYear()).month(_c.getMonth()).day(_c.getDay()).build());
            } catch (ParseException e) {

                // As with the end date, a parse failure only nulls this field.
                builder.startDate(null);
            }
        }

        // changePercent is a Double so an absent value can stay null, while the int totals take
        // whatever JsonUtil.optInt yields.
        builder
                .changePercent(JsonUtil.optDoubleOrNull(jsonObject, "change_percent"))
                .changeTotal(JsonUtil.optInt(jsonObject, "change_total"))
                .total(JsonUtil.optInt(jsonObject, "total"));

        // When the array is absent, statistics stays null rather than an empty list; elements that
        // Statistic.fromJson turns into null are dropped, so the list can be shorter than the
        // array.
        JSONArray jsonArray = JsonUtil.optJSONArray(jsonObject, "statistic");
        if (jsonArray != null) {
            val jsonLen = jsonArray.length();
            List<Statistic> statisticList = new LinkedList<>();
            for (int i = 0; i < jsonLen; i++) {
                Statistic statistic = Statistic.fromJson(JsonUtil.getJSONObjectAt(jsonArray, i));
                if (statistic != null)
                    statisticList.add(statistic);
            }
            builder.statistics(statisticList);
        }
        // Users are gathered the same way, reusing the array variable; a missing key leaves users
        // null.
        jsonArray = JsonUtil.optJSONArray(jsonObject, "users");
        if (jsonArray != null) {
            val jsonLen = jsonArray.length();
            val userList = new LinkedList<User>();
            for (int i = 0; i < jsonLen; i++) {
                User user = User.fromJson(JsonUtil.getJSONObjectAt(jsonArray, i));
                if (user != null)
                    userList.add(user);
            }
            builder.users(userList);
        }

        return builder.build();
    }

}
