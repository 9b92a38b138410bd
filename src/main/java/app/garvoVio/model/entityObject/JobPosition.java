/*
 * Job position model with an id and name. It is parsed from JSON by fromJson and built through a
 * Lombok builder whose setters carry the "set" prefix. @Parcel marks it for parcel wrapping.
 */
package app.garvoVio.model.entityObject;

import org.json.JSONObject;
import org.parceler.Parcel;

import app.util.JsonUtil;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Parcel
@Builder(builderClassName = "JobPositionBuilder", setterPrefix = "set")
public class JobPosition {

    int id;
    String name;

    public static JobPosition fromJson(JSONObject jsonObject) {

        // A null object and an object without an id both return null rather than a position with
        // default values.
        if (jsonObject == null) {
            return null;
        }

        // The id read here serves only as a presence check; the builder below reads it again with
        // optInt.
        final Integer optId = JsonUtil.optIntegerOrNull(jsonObject, "id");
        if (optId == null) {
            return null;
        }

        return JobPosition
                .builder()
                .setId(JsonUtil.optInt(jsonObject, "id"))
                .setName(JsonUtil.optString(jsonObject, "name"))
                .build();
    }
}
