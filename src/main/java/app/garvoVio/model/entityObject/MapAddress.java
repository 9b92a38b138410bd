/*
 * Models a latitude and longitude pair stored by Realm under a string key built from the two
 * values, and parsed from JSON by fromJson.
 */
package app.garvoVio.model.entityObject;

import io.realm.annotations.PrimaryKey;
import app.util.BlankChecker;
import app.util.JsonUtil;

import io.realm.RealmObject;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.val;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Location model to use when we need to keep or get a lat long.
 */
@AllArgsConstructor
@NoArgsConstructor
@Parcel
@Data
public class MapAddress extends RealmObject {
    @PrimaryKey
    String pk;
    double latitude;
    double longitude;

    public static MapAddress fromJson(JSONObject o) {
        if (o == null) return null;
        val lat = JsonUtil.optDoubleOrNull(o, "lat");
        val longi = JsonUtil.optDoubleOrNull(o, "lng");

        // Both "lat" and "lng" must be present or null is returned; the key joins them with an
        // underscore, so lat 35.7 and lng 51.4 give pk "35.7_51.4" and the same point maps to the
        // same Realm record.
        if (BlankChecker.allNotNull(lat, longi))
            return new MapAddress(lat + "_" + longi, lat, longi);
        return null;
    }

}
