/*
 * Holds a view count together with its date in several text forms and as a numeric timestamp, and
 * can be built from a JSON object.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONObject;
import org.parceler.Parcel;

@SuppressWarnings("unused")
@Data
@Builder
@Parcel
@AllArgsConstructor
@NoArgsConstructor
public final class Statistic {
    String dateString;
    String englishDayName;
    String dateStringFarsi;
    long timeStamp;
    int views;

    /**
     * Reads the keys "date", "day", "local", "time" and "views" into dateString, englishDayName,
     * dateStringFarsi, timeStamp and views respectively.
     */
    public static Statistic fromJson(JSONObject json) {
        StatisticBuilder builder = builder();

        builder.dateString(JsonUtil.optString(json, "date"));
        builder.englishDayName(JsonUtil.optString(json, "day"));
        builder.dateStringFarsi(JsonUtil.optString(json, "local"));
        builder.timeStamp(JsonUtil.optLong(json, "time"));
        builder.views(JsonUtil.optInt(json, "views"));

        return builder.build();
    }
}
