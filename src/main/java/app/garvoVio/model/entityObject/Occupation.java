/*
 * Models an occupation as a number and a display name, built either from JSON or from the fixed
 * others() value.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;
import app.util.StringHelper;

import app.logging.Logger;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONObject;
import org.parceler.Parcel;

@Builder(setterPrefix = "set")
@NoArgsConstructor
@Data
@AllArgsConstructor()
@Parcel
public class Occupation {
    private final transient String TAG = Occupation.class.getSimpleName();
    String number;
    String name;

    public static Occupation others() {
        return new Occupation("null", "\u0633\u0627\u06cc\u0631");
    }

    /**
     * Returns null for a null object, when both 'occupation' and 'value' are blank, or when both
     * 'label' and 'occupation_name' are empty. For the number, 'occupation' is passed to
     * firstNonEmpty before 'value'. For the name the key order is reversed, with 'occupation_name'
     * passed before 'label'.
     */
    public static Occupation fromJson(final JSONObject obj) {
        if (obj == null) return null;
        String number = JsonUtil.optString(obj, "occupation");
        String number1 = JsonUtil.optString(obj, "value");
        if (StringHelper.isAllBlank(number, number1)) {
            return null;
        }
        OccupationBuilder builder = builder();
        builder.setNumber(StringHelper.firstNonEmpty(number, number1));

        String name = JsonUtil.optString(obj, "label");
        String name1 = JsonUtil.optString(obj, "occupation_name");
        if (StringHelper.isAllEmpty(name, name1)) {
            Logger.log("Occupation does NOT have 'label' or 'occupation_name'");
            return null;
        }
        builder.setName(StringHelper.firstNonEmpty(name1, name));
        return builder.build();
    }
}
