// Stand-in server: the suggestion lists of the profile editors (positions, companies, schools, …), from profile-suggestions.json and from what members entered.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Kept in the Store as an area (store.area(Catalog.class, Catalog::load)). Each kind is a list of
 * named items with ids (an entry of the file is a name, or {id, name} where the app knows the id); a name a member types that no item has becomes a new item of its kind.
 */
public final class Catalog {

    /** One suggestion: its id and its name. */
    public static final class Item {
        public final int id;
        public final String name;

        Item(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Map<String, List<Item>> kinds = new LinkedHashMap<>();

    Catalog(String json) throws Exception {
        JSONObject data = new JSONObject(json);
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String kind = keys.next();
            JSONArray names = data.getJSONArray(kind);
            for (int i = 0; i < names.length(); i++) {
                JSONObject named = names.optJSONObject(i);
                if (named != null) {
                    items(kind).add(new Item(named.getInt("id"), named.getString("name")));
                } else {
                    add(kind, names.getString(i));
                }
            }
        }
    }

    /** Reads profile-suggestions.json from the class path beside this class, else from stubs/phone/server. */
    static Catalog load() {
        try {
            try (InputStream in = Catalog.class.getResourceAsStream("profile-suggestions.json")) {
                if (in != null) {
                    return new Catalog(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            Path file = Paths.get("stubs", "phone", "server", "profile-suggestions.json");
            return new Catalog(Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "{}");
        } catch (Exception e) {
            throw new IllegalStateException("profile-suggestions.json", e);
        }
    }

    public List<Item> items(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** The items whose name contains query (all for a blank query), at most limit of them. */
    public List<Item> search(String kind, String query, int limit) {
        List<Item> found = new ArrayList<>();
        for (Item item : items(kind)) {
            if (found.size() < limit && Locations.matches(item.name, query)) {
                found.add(item);
            }
        }
        return found;
    }

    public Item byId(String kind, int id) {
        for (Item item : items(kind)) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The item a form sent: by id when the value is the id of one, else by name; a new name is
     * added. Null for a blank value.
     */
    public Item resolve(String kind, String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String text = value.trim();
        if (text.matches("\\d+")) {
            Item item = byId(kind, Integer.parseInt(text));
            if (item != null) {
                return item;
            }
        }
        for (Item item : items(kind)) {
            if (item.name.equalsIgnoreCase(text)) {
                return item;
            }
        }
        return add(kind, text);
    }

    /** A new item with the next free id of its kind. */
    private Item add(String kind, String name) {
        int id = 1;
        for (Item other : items(kind)) {
            id = Math.max(id, other.id + 1);
        }
        Item item = new Item(id, name);
        items(kind).add(item);
        return item;
    }
}
