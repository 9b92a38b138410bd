/*
 * Holds the state of a job application: its id and status, the apply and last-event dates as text
 * and timestamps, and day counts. It is built from JSON through the Lombok builder and made
 * parcelable through Parceler.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@lombok.Data
@lombok.Setter
@lombok.Builder
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class JobApplyStatus {
    Integer id;
    String status;
    String applyHumanDate;
    Long applyTimeStamp;
    Integer applyDiffInDays;
    String lastEventHumanDate;
    Long lastEventTimeStamp;
    Integer readDiffInDays;

    /**
     * Returns null for null input. Each key is mapped on its own: numeric keys go through the
     * OrNull helpers so the boxed fields can stay null, and text keys are read with optString.
     * Missing numbers therefore leave their fields null instead of zero.
     */
    public static JobApplyStatus fromJson(JSONObject json) {
        if (json == null) return null;
        return builder()
                .id(JsonUtil.optIntegerOrNull(json,"id"))
                .status(JsonUtil.optString(json,"status"))
                .applyHumanDate(JsonUtil.optString(json,"apply_hdate"))
                .applyTimeStamp(JsonUtil.optLongOrNull(json,"apply_time"))
                .applyDiffInDays(JsonUtil.optIntegerOrNull(json,"apply_diffInDays"))
                .lastEventHumanDate(JsonUtil.optString(json,"last_event_hdate"))
                .lastEventTimeStamp(JsonUtil.optLongOrNull(json,"last_event_time"))
                .readDiffInDays(JsonUtil.optIntegerOrNull(json,"read_diffInDays"))
                .build()
                ;
    }
}
