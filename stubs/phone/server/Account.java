// Stand-in server: one member as the server stores it (sign-up data, password hash, settings).
package server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Account {

    /** The notification switches of users/init.json and users/setSettings.json, in the app's order. */
    public static final List<String> SUBSCRIPTIONS = Collections.unmodifiableList(Arrays.asList(
            "email_alumni", "mobile_alumni", "email_contact_join", "mobile_contact_join",
            "email_conversation", "mobile_conversation", "email_endorse", "mobile_endorse",
            "email_friend_approve", "mobile_friend_approve", "email_friend_request", "mobile_friend_request",
            "email_newsletter", "mobile_newsletter", "email_job_newsletter", "mobile_job_newsletter"));

    public static final List<String> PRIVACIES = Arrays.asList("public", "members", "private");
    public static final List<String> JOB_STATUSES = Arrays.asList("unemployed", "employed", "self");

    public final String id;
    public String firstName = "";
    public String lastName = "";
    public String email = "";
    public boolean emailVerified;
    /** In the form 09xxxxxxxxx. */
    public String mobile = "";
    public boolean mobileVerified;
    public String gender = "";
    public Integer countryId;
    public Integer provinceId;
    public Integer cityId;
    public String headline = "";
    /** The street address (J.Address address). */
    public String address = "";
    /**
     * The personal keys of J.User saved by users/edit.json: national_code, id_code, birthdate,
     * relationship, military_service, disability, disability_description.
     */
    public final JSONObject personal = new JSONObject();
    public String description = "";
    public String image = "";
    /** 1 until users/signup2.json completes the account, then 2. */
    public int step = 1;
    public String privacy = "public";
    public String jobStatus = "";
    /** "yes" or "no". */
    public String jobSeeker = "no";
    public final Map<String, Integer> subscribed = new LinkedHashMap<>();
    /** The wizard cards waiting on the member's dashboard (wizards/multi-select.json), oldest first. */
    public final List<JSONObject> wizards = new ArrayList<>();
    /**
     * The profile's list sections under their users/call.json keys (experiences, schools, skills,
     * languages, certifications, courses, projects, publications, scores), each entry the object
     * the app reads from that section and from the section's get.json.
     */
    public final Map<String, List<JSONObject>> sections = new LinkedHashMap<>();

    private final byte[] salt = new byte[16];
    private byte[] passwordHash;

    Account(String id) {
        this.id = id;
        for (String key : SUBSCRIPTIONS) {
            subscribed.put(key, 1);
        }
    }

    /** The entries of one list section (created empty on first use). */
    public List<JSONObject> entries(String section) {
        return sections.computeIfAbsent(section, k -> new ArrayList<>());
    }

    public String name() {
        return (firstName + " " + lastName).trim();
    }

    public void setPassword(String password) {
        new SecureRandom().nextBytes(salt);
        passwordHash = hash(password);
    }

    public boolean checkPassword(String password) {
        return passwordHash != null && password != null && MessageDigest.isEqual(passwordHash, hash(password));
    }

    private byte[] hash(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The flat user object (J.User of the notes): names, email, image, privacy, address and personal keys. */
    public JSONObject toJson(Locations locations) throws Exception {
        JSONObject user = new JSONObject();
        user.put("id", id);
        user.put("fname", firstName);
        user.put("lname", lastName);
        user.put("name", name());
        user.put("headline", headline);
        user.put("img", image);
        user.put("img_thum", image);
        user.put("connections", 0);
        user.put("private", "private".equals(privacy) ? 1 : 0);
        user.put("email", email);
        user.put("verified", emailVerified ? "yes" : "no");
        putAddress(user, locations);
        user.put("gender", gender);
        for (java.util.Iterator<String> keys = personal.keys(); keys.hasNext(); ) {
            String key = keys.next();
            user.put(key, personal.get(key));
        }
        return user;
    }

    /** country_id/country, province_id/province and city_id/city (J.Address), for the parts that are set. */
    public void putAddress(JSONObject target, Locations locations) throws Exception {
        Locations.Place country = locations.country(countryId);
        Locations.Place province = locations.province(provinceId);
        Locations.Place city = locations.city(cityId);
        if (country != null) {
            target.put("country_id", country.id);
            target.put("country", country.name);
        }
        if (province != null) {
            target.put("province_id", province.id);
            target.put("province", province.name);
        }
        if (city != null) {
            target.put("city_id", city.id);
            target.put("city", city.name);
        }
        target.put("address", address);
    }
}
