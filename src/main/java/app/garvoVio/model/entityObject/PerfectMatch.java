/*
 * Holds a matching score as a double plus text and background colour ints, with Lombok supplying
 * accessors, builder, equality and toString, and field-based parceling.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.json.JSONObject;
import org.parceler.Parcel;

@Builder
@EqualsAndHashCode
@Parcel(Parcel.Serialization.FIELD)
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class PerfectMatch {
    @Getter
    @Setter
    double value;
    @Getter
    @Setter
    int textColor, backgroundColor;
    /**
     * Returns null for a null object or when optDoubleOrNull yields null for "value"; otherwise
     * only value is set, so textColor and backgroundColor keep their default 0.
     */
    public static PerfectMatch fromJson(JSONObject jsonObject){
        if(jsonObject == null)
            return null;

        Double value = JsonUtil.optDoubleOrNull(jsonObject, "value");
        if(value==null)
            return null;

        return PerfectMatch.builder().value(value).build();

    }
}
