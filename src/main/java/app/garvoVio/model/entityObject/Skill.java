/*
 * Holds a skill's id and display name as a Realm entity, built from JSON or by constructor. Its
 * getters and setters pass through the realmGet$ and realmSet$ accessors instead of touching the
 * fields directly.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;

import com.tordeno.android.d.g;

import io.realm.RealmObject;
import io.realm.bg;

import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONObject;
import org.parceler.Parcel;

@SuppressWarnings("unused")
@Data
@Builder
@Parcel
@NoArgsConstructor
public class Skill extends RealmObject implements g.a_2, bg {
    int id;
    String name;

    /**
     * Maps the JSON key "value" to id and "label" to name; any other keys are ignored.
     */
    public static Skill fromJson(JSONObject json) {
        SkillBuilder builder = builder();
        builder.id(JsonUtil.optInt(json, "value"))
               .name(JsonUtil.optString(json, "label"));

        return builder.build();
    }

    /**
     * Assigns through the realmSet$ methods rather than the fields, so a subclass that overrides
     * them receives the values.
     */
    public Skill(int id, String name) {
        realmSet$id(id);
        realmSet$name(name);
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Checks identity by id alone; a null oldItem throws NullPointerException.
     */
    public boolean areItemsTheSame(Skill oldItem) {
        return realmGet$id() == oldItem.getId();
    }

    public boolean areContentsTheSame(Skill oldItem) {
        return this.equals(oldItem);
    }


    @Override
    public String getCode() {
        // Returns the id as text; for example, id 42 gives "42".
        return String.valueOf(realmGet$id());
    }

    @Override
    public String getDes() {
        return realmGet$name();
    }

    @Override
    public String getLogo() {
        // Skills carry no logo, so this is always null.
        return null;
    }

    // Realm proxy accessors; managed copies override these
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
