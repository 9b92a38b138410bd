/*
 * A JSONObject whose has treats blank, empty-array and null-looking values as absent, so a caller
 * tests presence and content in one check.
 */
package app.net;

import org.json.JSONException;
import org.json.JSONObject;

public class FilteredJsonObject extends JSONObject {
    public FilteredJsonObject() {
    }

    public FilteredJsonObject(String jsonSource) throws JSONException {
        super(jsonSource);
    }

    @Override
    public boolean has(String name) {
        try {
            if (super.has(name)) {
                Object obj = super.get(name);
                if (obj == null) return false;
                // For example "", " ", [] and JSON null give false, while {} and 0 give true; any
                // exception also gives false.
                return !obj.toString().trim().isEmpty() && !obj.toString().equals("[]") && !obj.toString().toLowerCase().equals("null");
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }
}
