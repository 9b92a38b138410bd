/*
 * Holds a business sector, read from JSON, with an integer id and an optional name.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@lombok.Data
@EqualsAndHashCode
@ToString
public class Sector {

    int id;
    String name;

    public Sector() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Sector fromJson(JSONObject json) {
        if (json == null) return null;

        Sector sector = new Sector();

        // A missing sector_id rejects the whole object, since the primitive int id cannot hold an
        // absent value; the name is kept as returned, without any check.
        Integer id = JsonUtil.optIntegerOrNull(json, "sector_id");
        if (id == null)
            return null;

        sector.setId(id);

        String name = JsonUtil.optString(json, "name");
        sector.setName(name);

        return sector;
    }
}
