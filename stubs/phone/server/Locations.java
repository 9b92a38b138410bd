// Stand-in server: the countries, provinces and cities the server knows, read from locations.json beside this file.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Locations {

    /** One country, province or city: its id, its name and (for countries and provinces) its parts. */
    public static final class Place {
        public final int id;
        public final String name;
        public final Place parent;
        public final List<Place> parts = new ArrayList<>();

        Place(int id, String name, Place parent) {
            this.id = id;
            this.name = name;
            this.parent = parent;
        }
    }

    private final List<Place> countries = new ArrayList<>();
    private final Map<Integer, Place> countriesById = new LinkedHashMap<>();
    private final Map<Integer, Place> provincesById = new LinkedHashMap<>();
    private final Map<Integer, Place> citiesById = new LinkedHashMap<>();

    public Locations(String json) throws Exception {
        JSONArray jCountries = new JSONObject(json).getJSONArray("countries");
        for (int i = 0; i < jCountries.length(); i++) {
            JSONObject jCountry = jCountries.getJSONObject(i);
            Place country = new Place(jCountry.getInt("id"), jCountry.getString("name"), null);
            countries.add(country);
            countriesById.put(country.id, country);
            JSONArray jProvinces = jCountry.getJSONArray("provinces");
            for (int j = 0; j < jProvinces.length(); j++) {
                JSONObject jProvince = jProvinces.getJSONObject(j);
                Place province = new Place(jProvince.getInt("id"), jProvince.getString("name"), country);
                country.parts.add(province);
                provincesById.put(province.id, province);
                JSONArray jCities = jProvince.getJSONArray("cities");
                for (int k = 0; k < jCities.length(); k++) {
                    JSONObject jCity = jCities.getJSONObject(k);
                    Place city = new Place(jCity.getInt("id"), jCity.getString("name"), province);
                    province.parts.add(city);
                    citiesById.put(city.id, city);
                }
            }
        }
    }

    /**
     * Reads locations.json: the file named by the system property standin.locations, else the copy
     * on the class path beside this class, else stubs/phone/server/locations.json under the working
     * directory or under a parent of the folder this class was loaded from.
     */
    public static Locations load() throws Exception {
        String named = System.getProperty("standin.locations");
        if (named != null && !named.isEmpty()) {
            return new Locations(read(Paths.get(named)));
        }
        try (InputStream in = Locations.class.getResourceAsStream("locations.json")) {
            if (in != null) {
                return new Locations(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        Path relative = Paths.get("stubs", "phone", "server", "locations.json");
        if (Files.isRegularFile(relative)) {
            return new Locations(read(relative));
        }
        Path dir = codeFolder();
        while (dir != null) {
            if (Files.isRegularFile(dir.resolve(relative))) {
                return new Locations(read(dir.resolve(relative)));
            }
            dir = dir.getParent();
        }
        throw new IOException("locations.json not found (set -Dstandin.locations=<file>)");
    }

    private static Path codeFolder() {
        try {
            return Paths.get(Locations.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException | RuntimeException e) {
            return null;
        }
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    public List<Place> countries() {
        return Collections.unmodifiableList(countries);
    }

    public Place country(Integer id) {
        return id == null ? null : countriesById.get(id);
    }

    public Place province(Integer id) {
        return id == null ? null : provincesById.get(id);
    }

    public Place city(Integer id) {
        return id == null ? null : citiesById.get(id);
    }

    /** True when query is empty or the name contains it (Arabic yeh and kaf count as the Persian ones). */
    public static boolean matches(String name, String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        return normalize(name).contains(normalize(query.trim()));
    }

    private static String normalize(String text) {
        return text.replace('\u064A', '\u06CC').replace('\u0643', '\u06A9').replace("\u200C", "").toLowerCase();
    }
}
