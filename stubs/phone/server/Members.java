// Stand-in server: members to start with (and their connections), read from the JSON file named by standin.members.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The file: {"members": [{fname, lname, email, password, mobile, gender, city (a city id of
 * locations.json), connections (emails of other members)}, …]}. Each member is stored as sign-up
 * stores it (both steps done: privacy members, employed, not seeking a job), and each connection
 * as an accepted request.
 */
final class Members {

    private Members() {
    }

    static void load(Store store, Path file) throws Exception {
        JSONArray members = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                .getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            String email = Store.normalizeEmail(member.getString("email"));
            String mobile = Store.normalizeMobile(member.getString("mobile"));
            Locations.Place city = store.locations().city(member.getInt("city"));
            if (store.findByEmail(email) != null || mobile == null || store.findByMobile(mobile) != null
                    || city == null) {
                throw new IllegalArgumentException(file + ": member " + email + " has a taken email or mobile, or no such city");
            }
            Account account = store.createAccount();
            account.firstName = member.getString("fname");
            account.lastName = member.getString("lname");
            account.email = email;
            account.mobile = mobile;
            account.gender = member.getString("gender");
            account.cityId = city.id;
            account.provinceId = city.parent.id;
            account.countryId = city.parent.parent.id;
            account.setPassword(member.getString("password"));
            account.step = 2;
            account.privacy = "members";
            account.jobStatus = "employed";
        }
        Network network = Network.of(store);
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            Account account = store.findByEmail(member.getString("email"));
            JSONArray connections = member.optJSONArray("connections");
            for (int j = 0; connections != null && j < connections.length(); j++) {
                Account other = store.findByEmail(connections.getString(j));
                if (other == null) {
                    throw new IllegalArgumentException(file + ": " + connections.getString(j) + " is no member");
                }
                network.put(account.id, other.id, "accept", "");
            }
        }
    }
}
