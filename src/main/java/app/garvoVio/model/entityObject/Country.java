/*
 * Country as a code and label pair that is stored with Realm, can be parceled, and can be built
 * from a JSON object with "value" and "label". Every getter, setter and constructor goes through
 * the realmGet$ and realmSet$ accessors rather than touching the fields, and getCode and getDes
 * expose the pair to the interfaces it implements. fromJson returns null unless both values are
 * present and not blank.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;
import app.util.StringHelper;

import com.tordeno.android.d.g;

import io.realm.RealmObject;
import io.realm.ak;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.json.JSONObject;
import org.parceler.Parcel;

@Builder
@EqualsAndHashCode(callSuper = false)
@ToString
@Parcel()
public class Country extends RealmObject implements g.a_2, ak {

    String cod;
    String name;

    /**
     * Lombok's builder calls this two-argument constructor in field order, code then name.
     */
    public Country(String cod, String name) {
        realmSet$cod(cod);
        realmSet$name(name);
    }

    public Country() {
    }

    public void setCod(String cod) {
        realmSet$cod(cod);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getCod() {
        return realmGet$cod();
    }

    public String getName() {
        return realmGet$name();
    }

    @Override public String getCode() {
        return getCod();
    }

    @Override public String getDes() {
        return getName();
    }

    /**
     * Countries carry no logo, so this is always null.
     */
    @Override public String getLogo() {
        return null;
    }

    @Deprecated
    public boolean areItemsTheSame(Country item) {
        return true;
    }

    /**
     * Lombok's equals with callSuper false compares only the country's own code and name.
     */
    public boolean areContentsTheSame(Country item) {
        return equals(item);
    }

    public static Country fromJson(JSONObject object) {
        if (object == null)
            return null;
        // "value" becomes the code and "label" becomes the name. For example,
        // {"value":"FR","label":""} has a blank label, so isAnyBlank is true and the method
        // returns null.
        final String key = JsonUtil.optString(object, "value");
        final String label = JsonUtil.optString(object, "label");
        if (StringHelper.isAnyBlank(key, label))
            return null;
        return Country.builder()
                .cod(key)
                .name(label)
                .build();
    }

    // Field accessors overridden by the Realm proxy
    @Override
    public String realmGet$cod() {
        return cod;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$cod(String cod) {
        this.cod = cod;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
