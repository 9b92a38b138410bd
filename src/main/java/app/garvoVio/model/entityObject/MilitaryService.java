/*
 * Represents a military-service status as a stored Realm object that holds one code string, with
 * display labels kept in a fixed lookup table. militaryServicesCodDes maps each code to its label,
 * and militaryServices keeps one prebuilt instance per code. of maps incoming text onto those
 * instances and falls back to a new "any" status. fromJsonArray applies of to each JSON element.
 * Field access goes through realmGet$cod and realmSet$cod.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;
import app.util.StringHelper;

import app.garvoVio.listing.NamedItem;

import io.realm.RealmObject;
import io.realm.aw;
import io.realm.internal.RealmObjectProxy;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.json.JSONArray;
import org.parceler.Parcel;

@Parcel
@EqualsAndHashCode
@ToString(exclude = "match")
public class MilitaryService extends RealmObject implements NamedItem, aw {

    public static final String ANY = "any";
    private static final String PENDING = "pending";
    private static final String ON_GOING = "ongoing";
    private static final String FINISHED = "finished";
    private static final String MUAF = "muaf";
    /**
     * LinkedHashMap keeps insertion order, so iterating lists the statuses in this order with ANY
     * first.
     */
    public static final LinkedHashMap<String, String> militaryServicesCodDes = new LinkedHashMap<String, String>() {{
        put(ANY, "مشخص نشده");
        put(MUAF, "معاف");
        put(ON_GOING, "در حال خدمت");
        put(PENDING, "منتظر");
        put(FINISHED, "پایان خدمت");
    }};
    /**
     * of returns these shared instances, so every caller gets the same object for the same code,
     * and changing cod on one is seen by every later lookup of that code.
     */
    public static final LinkedHashMap<String, MilitaryService> militaryServices = new LinkedHashMap<String, MilitaryService>() {{
        put(ANY, MilitaryService.any());
        put(MUAF, MilitaryService.muaf());
        put(ON_GOING, MilitaryService.onGoing());
        put(PENDING, MilitaryService.pending());
        put(FINISHED, MilitaryService.finished());
    }};

    String cod;

    @Getter
    @Setter
    transient boolean match;

    public MilitaryService() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Used only by the factories below. Unlike the public constructor, it does not run the proxy
     * context setup.
     */
    private MilitaryService(String cod) {
        realmSet$cod(cod);
    }

    public String getCod() {
        return realmGet$cod();
    }

    public void setCod(String cod) {
        realmSet$cod(cod);
    }

    public static MilitaryService any() {
        return new MilitaryService(ANY);
    }

    private static MilitaryService muaf() {
        return new MilitaryService(MUAF);
    }

    private static MilitaryService onGoing() {
        return new MilitaryService(ON_GOING);
    }

    private static MilitaryService pending() {
        return new MilitaryService(PENDING);
    }

    private static MilitaryService finished() {
        return new MilitaryService(FINISHED);
    }

    /**
     * Blank text, the literal "null" in any letter case, and unknown codes all yield a new any()
     * instance. Example: "muaf" returns the shared entry from militaryServices, but "MUAF" is not
     * a key because map lookup is case-sensitive, so it gives any().
     */
    public static MilitaryService of(String cod) {
        if (StringHelper.isBlank(cod) || "null".equalsIgnoreCase(cod)) {
            return any();
        }
        MilitaryService byName = militaryServices.get(cod);
        if (byName == null) {
            return any();
        }
        return byName;
    }

    @Override
    public String getIName() {
        return getName();
    }

    /**
     * Returns null when cod has no entry in militaryServicesCodDes.
     */
    public String getName() {
        return militaryServicesCodDes.get(realmGet$cod());
    }

    @Override
    public String getICod() {
        return realmGet$cod();
    }

    /**
     * A null array yields a one-element list holding any(), while an empty array yields an empty
     * list.
     */
    public static List<MilitaryService> fromJsonArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return new LinkedList<MilitaryService>() {{
                add(any());
            }};
        }
        final int size = jsonArray.length();
        List<MilitaryService> currents = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            // Each element goes through of, so a missing or unknown entry becomes any() instead of
            // being dropped, and the list length equals the array length.
            MilitaryService militaryService = MilitaryService.of(JsonUtil.getStringAt(jsonArray, i));
            currents.add(militaryService);
        }
        return currents;
    }

    @Override
    public String realmGet$cod() {
        return cod;
    }

    @Override
    public void realmSet$cod(String cod) {
        this.cod = cod;
    }
}
