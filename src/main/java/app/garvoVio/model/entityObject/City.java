/*
 * City is a Realm-backed record of a cod, a name and a province that is parcelable through
 * City$$Parcelable. fromJson builds it from JSON records whose value and label become cod and
 * name, and getCode and getDes expose those two fields.
 */
package app.garvoVio.model.entityObject;

import com.tordeno.android.d.g;

import io.realm.RealmObject;

import app.util.JsonUtil;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.parceler.Parcel;

@EqualsAndHashCode
@Parcel
@AllArgsConstructor
@Builder
@ToString
public class City extends RealmObject implements g.a_2 {

    @Getter
    @Setter
    String cod;
    @Getter
    @Setter
    String name;
    @Getter
    @Setter
    Province province;

    public City() {
    }

    /**
     * Identity is the cod alone, ignoring case, so "AB" and "ab" match even when the names differ;
     * the argument must be non-null.
     */
    public boolean areItemsTheSame(City another) {
        return StringUtils.compareIgnoreCase(this.cod, another.getCod()) == 0;
    }

    public boolean areContentsTheSame(City another) {
        return this.equals(another);
    }

    public static City fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String cod = JsonUtil.optString(jsonObject, "value");
        String name = JsonUtil.optString(jsonObject, "label");
        // If either key is missing or blank the result is null, and province is not set here, so
        // it stays null.
        if (StringUtils.isAnyBlank(new CharSequence[]{cod, name})) {
            return null;
        }
        return City.builder().cod(cod).name(name).build();
    }

    @Override
    public String getCode() {
        return this.cod;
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
