/*
 * Company holds a firm's code, names, founding year, description, logo, website and sectors. It is
 * built either through its builder or from JSON records of several shapes. fromJson tries
 * alternative keys for each field in a fixed order and turns a sectors array into Sector objects,
 * and Company$$Parcelable carries the result across a Parcel. getCode, getDes and getLogo expose
 * cod, name and logoUrl.
 */
package app.garvoVio.model.entityObject;

import com.tordeno.android.d.g;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtil;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

@EqualsAndHashCode
@ToString
@Parcel
public class Company implements g.a_2 {
    /**
     * Because this field is transient, Lombok leaves it out of equals and hashCode, and the parcel
     * code does not write it.
     */
    @Getter
    private final transient String TAG = "Company";
    @Getter
    @Setter
    String cod;
    @Getter
    @Setter
    String name;
    @Getter
    @Setter
    String englishName;
    @Getter
    @Setter
    Integer foundedYear;
    @Getter
    @Setter
    String description;
    @Getter
    @Setter
    String logoUrl;
    @Getter
    @Setter
    String website;
    @Getter
    @Setter
    List<Sector> sectors;

    /**
     * The builder, including toBuilder for copies, goes through this constructor, and fields left
     * unset in the builder arrive as null, so fromJson leaves sectors null when the JSON has no
     * sectors array.
     */
    @Builder(toBuilder = true)
    public Company(String cod, String name, String englishName, Integer foundedYear, String description, String logoUrl, String website, List<Sector> sectors) {
        this.cod = cod;
        this.name = name;
        this.englishName = englishName;
        this.foundedYear = foundedYear;
        this.description = description;
        this.logoUrl = logoUrl;
        this.website = website;
        this.sectors = sectors;
    }

    /**
     * Company$$Parcelable uses this constructor before it fills in the fields one by one.
     */
    public Company() {
    }

    public static Company fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // several keys are accepted for the same field
        CompanyBuilder builder = Company.builder();
        // Key order sets precedence: "company_id" wins over "value", which wins over "id", so a
        // flat record such as an experience gives its company's id, not its own.
        if (jsonObject.has("company_id")) {
            builder.cod(JsonUtil.optString(jsonObject, "company_id"));
        } else if (jsonObject.has("value")) {
            builder.cod(JsonUtil.optString(jsonObject, "value"));
        } else if (jsonObject.has("id")) {
            builder.cod(JsonUtil.optString(jsonObject, "id"));
        }
        if (jsonObject.has("company_description")) {
            builder.description(JsonUtil.optString(jsonObject, "company_description"));
        } else if (jsonObject.has("description")) {
            builder.description(JsonUtil.optString(jsonObject, "description"));
        }
        // For the year, company_founded is preferred over foundedYear, and foundedYear over
        // founded; if none of them passes hasValue, foundedYear stays null.
        if (JsonUtil.hasValue(jsonObject, "company_founded")) {
            builder.foundedYear(JsonUtil.optInt(jsonObject, "company_founded"));
        } else if (JsonUtil.hasValue(jsonObject, "foundedYear")) {
            builder.foundedYear(JsonUtil.optInt(jsonObject, "foundedYear"));
        } else if (JsonUtil.hasValue(jsonObject, "founded")) {
            builder.foundedYear(JsonUtil.optInt(jsonObject, "founded"));
        }
        // logo and name_en have no fallback key, and whatever optString returns for them is set
        // even when the key is absent.
        builder.logoUrl(JsonUtil.optString(jsonObject, "logo"));
        // name takes precedence over label, and label over company, so a record that has both name
        // and label keeps name.
        if (JsonUtil.hasKey(jsonObject, "name")) {
            builder.name(JsonUtil.optString(jsonObject, "name"));
        } else if (JsonUtil.hasKey(jsonObject, "label")) {
            builder.name(JsonUtil.optString(jsonObject, "label"));
        } else if (JsonUtil.hasKey(jsonObject, "company")) {
            builder.name(JsonUtil.optString(jsonObject, "company"));
        }
        builder.englishName(JsonUtil.optString(jsonObject, "name_en"));

        if (jsonObject.has("website")) {
            builder.website(JsonUtil.optString(jsonObject,"website"));
        }
        JSONArray sectors = JsonUtil.optJSONArray(jsonObject, "sectors");
        if (sectors != null) {
            int size = sectors.length();
            List<Sector> sectorList = new ArrayList<>(size);
            // Items for which Sector.fromJson returns null are dropped, so a two-item array with
            // one unusable entry yields a one-element list.
            for (int i = 0; i < size; ++i) {
                Sector sector = Sector.fromJson(JsonUtil.getJSONObjectAt(sectors, i));
                if (sector != null) {
                    sectorList.add(sector);
                }
            }
            builder.sectors(sectorList);
        }

        return builder.build();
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
        return this.logoUrl;
    }

    /**
     * Only cod and name are set here; every other field, sectors included, stays null.
     */
    public static Company createDummy(String name) {
        return Company.builder().cod("").name(name).build();
    }
}
