/*
 * Course with a name and a number, whose getters return StringHelper.toStringOrEmpty of each field
 * rather than the raw value. fromJson builds one from JSON and returns null when the object is
 * null or has no non-empty name. Lombok supplies the setters, builder, constructors, equality and
 * toString.
 */
package app.garvoVio.model.entityObject;

import android.text.TextUtils;

import app.util.JsonUtil;
import app.util.StringHelper;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.json.JSONObject;
import org.parceler.Parcel;

@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@Builder
@AllArgsConstructor
@Parcel
public class Course {
    String name;
    String number;

    public String getName() {
        return StringHelper.toStringOrEmpty(name);
    }

    public String getNumber() {
        return StringHelper.toStringOrEmpty(number);
    }

    public static Course fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        String name = JsonUtil.optString(json, "name");
        // TextUtils.isEmpty is true for both null and "", so a course needs a name. The number is
        // not checked and may come back blank.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return Course.builder()
                .name(name)
                .number(JsonUtil.optString(json, "number"))
                .build();
    }
}
