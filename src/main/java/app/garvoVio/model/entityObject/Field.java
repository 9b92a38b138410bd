/*
 * Model for a named code read from JSON and parcelable through Parceler. It is offered to
 * ProvincePicker as a selectable item with a code, a description and no logo. fromJson builds it,
 * and the null-safe getters feed both the picker and the item comparison helpers.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;

import app.logging.Logger;

import com.tordeno.android.picker.ProvincePicker;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@lombok.Data
@lombok.Setter
@lombok.Getter
@lombok.Builder
@lombok.NoArgsConstructor
@lombok.AllArgsConstructor
public class Field implements ProvincePicker.ProvinceSelection {

    /**
     * The code comes from "field_id", or from "value" when that is blank; the name comes from
     * "field", or from "label" when that is blank. For example, {"value":"12","label":"Tehran"}
     * gives cod 12 and name Tehran. Returns null for null input, when both results are blank, or
     * when parsing throws, which is logged.
     */
    public static Field fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        Field field;
        try {
            field = new Field();
            String cod = StringUtils.defaultIfBlank(JsonUtil.optString(jsonObject, "field_id"), JsonUtil.optString(jsonObject, "value"));
            field.setCod(cod);
            String name = StringUtils.defaultIfBlank(JsonUtil.optString(jsonObject, "field"), JsonUtil.optString(jsonObject, "label"));
            field.setName(name);
            boolean invalid = StringUtils.isAllBlank(cod, name);
            if (invalid) {
                return null;
            }
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
        return field;
    }

    @Override
    public String getCode() {
        return cod;
    }

    @Override
    public String getDes() {
        return name;
    }

    @Override
    public String getLogo() {
        return null;
    }

    String cod;
    String name;

    public String getCod() {
        return StringUtils.defaultString(cod);
    }

    public String getName() {
        return StringUtils.defaultString(name);
    }

    /**
     * Items match on code alone and ignore case, so "AB" and "ab" count as the same item. A null
     * code compares as an empty string.
     */
    public boolean areItemsTheSame(Field oldField) {
        return StringUtils.compareIgnoreCase(this.getCod(), oldField.getCod()) == 0;
    }

    public boolean areContentsTheSame(Field oldField) {
        return this.equals(oldField);
    }
}
