/*
 * Category model holding an id and name. Lombok supplies accessors, setters that return this for
 * chaining, and both constructors, and @Parcel marks it for parcel wrapping.
 */
package app.garvoVio.model.entityObject;

import org.json.JSONObject;
import org.parceler.Parcel;

import app.util.JsonUtil;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Parcel
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
public class JobCategory {
    public static JobCategory fromJson(JSONObject jsonObject) {

        final Integer optId = JsonUtil.optIntegerOrNull(jsonObject, "id");
        // With no usable id, no category is built, so callers of fromJson must handle a null
        // result.
        if (optId == null) {
            return null;
        }

        return new JobCategory()
                .setId(optId)
                .setName(JsonUtil.optString(jsonObject, "name"));
    }

    int id;
    String name;
}
