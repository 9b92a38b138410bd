/*
 * Stores a province in Realm keyed by its string code, with a display name and a parent Country,
 * and shows it in a ProvincePicker through the ProvinceSelection methods. Lombok's @Setter
 * supplies the setters that the three-argument constructor calls, while the getters are written
 * out. fromJson takes the code from "value" or "province_id" and the name from "label" or
 * "province", returning null if either pair is empty.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;
import app.util.StringHelper;

import com.tordeno.android.picker.ProvincePicker;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

import org.json.JSONObject;
import org.parceler.Parcel;

@Builder
@EqualsAndHashCode
@Parcel(Parcel.Serialization.FIELD)
@ToString
@Setter
public class Province extends RealmObject implements ProvincePicker.ProvinceSelection {
    private static final String TAG = "Province";

    @PrimaryKey
    String cod;
    String name;
    Country country;

    public String getCod(){
        return this.cod;
    }

    public String getName(){
        return this.name;
    }

    public Country getCountry(){
        return this.country;
    }

    /**
     * The no-argument constructor is needed by Realm and is what the parcel reader calls before
     * filling fields.
     */
    public Province(){super();}

    public Province(String cod, String name, Country country){
        super();
        this.setCod(cod);
        this.setName(name);
        this.setCountry(country);
    }


    public boolean areItemsTheSame(Province oldItem){
        // Only the codes are compared; a result of 0 from StringHelper.compare means equal. Name
        // and country are ignored.
        return StringHelper.compare(this.getCod(), oldItem.getCod()) == 0;
    }


    /**
     * Lombok's equals includes cod, name and country, so a change to any of them counts as
     * different content.
     */
    public boolean areContentsTheSame(Province oldItem){
        return this.equals(oldItem);
    }

    public static Province fromJson(JSONObject jsonObject){

        if(jsonObject == null)
            return null;

        String value = JsonUtil.optString(jsonObject, "value");
        String provinceId = JsonUtil.optString(jsonObject, "province_id");
        // Null is returned only when both "value" and "province_id" are empty.
        if(StringHelper.isAllEmpty(value, provinceId))
            return null;

        ProvinceBuilder provinceBuilder = builder();


        // "value" takes priority here. For {"value":"3","province_id":"5"} the code is "3";
        // "province_id" is used only when "value" is empty.
        provinceBuilder.cod(StringHelper.isEmpty(value) ? provinceId : value);

        String label = JsonUtil.optString(jsonObject, "label");
        String province = JsonUtil.optString(jsonObject, "province");
        // The name is checked after the code, so a JSON object with a code but no name still
        // returns null.
        if(StringHelper.isAllEmpty(label, province))
            return null;

        // "label" takes priority; {"label":"","province":"Tehran"} yields the name "Tehran".
        provinceBuilder.name(StringHelper.isEmpty(label) ? province : label);

        return provinceBuilder.build();
    }


    /**
     *  below two method is related to {@link ProvincePicker.ProvinceSelection}.
     * */

    @Override
    public String getCode() {
        // Returns cod as stored, so it may be null.
        return getCod();
    }

    @Override
    public String getDes() {
        return getName();
    }

    @Override
    public String getLogo() {
        return null;
    }
}
