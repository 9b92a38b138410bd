// Stand-in server: place lookups (suggestions/countries.json, suggestions/provincesCities.json) from locations.json.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class SuggestionHandlers {

    private SuggestionHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/suggestions/countries.json", SuggestionHandlers::countries);
        server.route("/suggestions/provincesCities.json", SuggestionHandlers::provincesCities);
    }

    /** result: [{value, label}] of the countries whose name contains query (all when none is sent). */
    static void countries(Exchange ex) throws Exception {
        String query = ex.param("query", "");
        JSONArray list = new JSONArray();
        for (Locations.Place country : ex.locations().countries()) {
            if (Locations.matches(country.name, query)) {
                list.put(place(country));
            }
        }
        ex.resultArray(list);
    }

    /**
     * country (default 1, the app's default country); optional province and query. result:
     * [{value, label, cities: [{value, label}]}] for the country's provinces (only the one asked
     * for, if any); with a query, the provinces whose name contains it with all their cities, and
     * the other provinces with only the cities whose name contains it.
     */
    static void provincesCities(Exchange ex) throws Exception {
        Integer countryId = ex.intParam("country");
        Locations.Place country = ex.locations().country(countryId == null ? 1 : countryId);
        if (country == null) {
            ex.fieldError("country", "کشور مورد نظر پیدا نشد.");
            return;
        }
        Integer provinceId = ex.intParam("province");
        String query = ex.param("query", "");
        JSONArray list = new JSONArray();
        for (Locations.Place province : country.parts) {
            if (provinceId != null && province.id != provinceId) {
                continue;
            }
            boolean provinceMatches = Locations.matches(province.name, query);
            JSONArray cities = new JSONArray();
            for (Locations.Place city : province.parts) {
                if (provinceMatches || Locations.matches(city.name, query)) {
                    cities.put(place(city));
                }
            }
            if (cities.length() > 0) {
                list.put(place(province).put("cities", cities));
            }
        }
        ex.resultArray(list);
    }

    private static JSONObject place(Locations.Place place) throws Exception {
        return new JSONObject().put("value", String.valueOf(place.id)).put("label", place.name);
    }
}
