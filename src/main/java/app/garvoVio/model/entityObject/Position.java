/*
 * Represents a position with a nullable integer code and a display name, built from JSON and shown
 * in a ProvincePicker through the ProvinceSelection methods. fromJson accepts either "position_id"
 * or "value" for the code and either "position" or "label" for the name, and returns null if
 * neither key of a pair is present. areItemsTheSame compares only codes, while areContentsTheSame
 * uses Lombok's field-wise equals.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;
import app.util.NumberUtils;

import com.tordeno.android.picker.ProvincePicker;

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
public class Position implements ProvincePicker.ProvinceSelection {
    @Getter @Setter Integer cod;
    @Getter @Setter String name;

    /**
     * The result has no code, so getCode reports it as an empty string.
     */
    public static Position createDummy(String des){
        return new Position(null , des);
    }

    public static Position fromJson(JSONObject jsonObject){
        if(jsonObject == null)
            return null;

        PositionBuilder positionBuilder = Position.builder();

        // "position_id" wins when both it and "value" exist. Only hasKey decides, so if
        // optIntegerOrNull returns null for a present key, the Position is still built with a null
        // cod.
        if(JsonUtil.hasKey(jsonObject, "position_id"))
            positionBuilder.cod(JsonUtil.optIntegerOrNull(jsonObject, "position_id"));
        else if(JsonUtil.hasKey(jsonObject, "value"))
            positionBuilder.cod(JsonUtil.optIntegerOrNull(jsonObject, "value"));
        else
            return null;


        // The same precedence applies to the name, "position" before "label"; if neither key
        // exists the result is null even though a code was found.
        if(JsonUtil.hasKey(jsonObject, "position"))
            positionBuilder.name(JsonUtil.optString(jsonObject, "position"));
        else if(JsonUtil.hasKey(jsonObject, "label"))
            positionBuilder.name(JsonUtil.optString(jsonObject, "label"));
        else
            return null;

        return positionBuilder.build();

    }


    public boolean areItemsTheSame(Position oldItem){
        // Identity is the code alone; a changed name still counts as the same item.
        return NumberUtils.areIntegersEqual(this.cod, oldItem.getCod());
    }


    public boolean areContentsTheSame(Position oldItem){
        return this.equals(oldItem);
    }


    /**
     *  below two method is related to {@link ProvincePicker.ProvinceSelection}.
     * */

    @Override
    public String getCode() {
        // A null code becomes an empty string, so getCode here never returns null.
        return cod == null ? "" : cod.toString();
    }

    @Override
    public String getDes() {
        return this.name;
    }

    @Override
    public String getLogo() {
        return null;
    }
}
