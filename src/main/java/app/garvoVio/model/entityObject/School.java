/*
 * Describes a school built from JSON, compared for list updates, and offered to a province picker
 * through its selection interface. fromJson rejects records that have no id or no name. getName
 * and getId turn null into an empty string, but the picker's getCode and getDes return the raw
 * fields, which may be null.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;

import com.tordeno.android.picker.ProvincePicker;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@lombok.Data
@EqualsAndHashCode
@ToString
@Builder
public class School implements ProvincePicker.ProvinceSelection {

    /**
     * Because it is transient, Lombok leaves TAG out of equals and hashCode.
     */
    private transient final String TAG = "School";

    String name;
    String id;
    String englishName;
    String logoUrl;

    public School() {
    }

    public School(String name, String id, String englishName, String logoUrl) {
        this.name = name;
        this.id = id;
        this.englishName = englishName;
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return StringUtils.defaultString(name);
    }

    public String getId() {
        return StringUtils.defaultString(id);
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Items match on id alone, ignoring case; newItem.getId() is never null, so a null id on this
     * side never matches.
     */
    public boolean areItemsTheSame(School newItem) {
        return StringUtils.compareIgnoreCase(this.id, newItem.getId()) == 0;
    }

    /**
     * This uses Lombok's equals over the non-transient fields: name, id, englishName and logoUrl.
     */
    public boolean areContentsTheSame(School newItem) {
        return this.equals(newItem);
    }

    @Override
    public String getCode() {
        return id;
    }

    @Override
    public String getDes() {
        return name;
    }

    @Override
    public String getLogo() {
        return logoUrl;
    }

    public static School fromJson(JSONObject json) {
        if (json == null) return null;

        SchoolBuilder builder = School.builder();

        // the id may come under either "value" or "school_id"
        String value = JsonUtil.optString(json, "value");
        String id = JsonUtil.optString(json, "school_id");

        // Without any id the record is unusable, so it returns null.
        if (StringUtils.isAllBlank(value, id))
            return null;

        // value wins unless it is blank: value "" with school_id "12" gives id "12", while value
        // "7" gives "7" whatever school_id holds.
        builder.id(StringUtils.defaultIfBlank(value, id));

        // the name may come under either "name" or "label"
        String name = JsonUtil.optString(json, "name");
        String label = JsonUtil.optString(json, "label");

        // A name is required as well; "name" is preferred, and "label" is used only when "name" is
        // blank.
        if (StringUtils.isAllBlank(name, label))
            return null;

        builder.name(StringUtils.defaultIfBlank(name, label));
        // englishName and logoUrl are optional and are stored as JsonUtil returns them.
        builder.englishName(JsonUtil.optString(json, "name_en"));

        builder.logoUrl(JsonUtil.optString(json, "logo"));

        return builder.build();
    }
}
