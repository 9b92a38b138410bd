/*
 * Holds a server time as both a formatted string and a numeric timestamp; the private constructor
 * leaves fromJson as the only way to create one.
 */
package app.garvoVio.model.response;

import app.util.JsonUtil;

import lombok.EqualsAndHashCode;

import org.json.JSONObject;

@EqualsAndHashCode
public class BaseTimestamp {

    private String dateTime;
    private long timeStamp;

    private BaseTimestamp(String dateTime, long timeStamp) {
        this.dateTime = dateTime;
        this.timeStamp = timeStamp;
    }

    public String getDateTime() {
        return dateTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "Base(dateTime=" + getDateTime() + ", timeStamp=" + getTimeStamp() + ")";
    }

    /**
     * Returns null for null input; otherwise it reads the "datetime" and "time" keys through the
     * JsonUtil opt helpers.
     */
    public static BaseTimestamp fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        String dateTime = JsonUtil.optString(jsonObject, "datetime");
        long timeStamp = JsonUtil.optLong(jsonObject, "time");
        return new BaseTimestamp(dateTime, timeStamp);
    }
}
