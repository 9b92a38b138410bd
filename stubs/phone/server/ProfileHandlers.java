// Stand-in server: the profile editors: basic profile and the list sections (get/add/edit/delete) with their suggestions.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class ProfileHandlers {

    /** Turns a saved form into the stored entry (J.* form); sets field errors on ex for a bad form. */
    interface Form {
        void fill(Exchange ex, JSONObject entry) throws Exception;
    }

    /** One list section of the profile: its users/call.json key, its controller and its form. */
    static final class ListSection {
        final String key;
        final String controller;
        final String notFound;
        final Form form;

        ListSection(String key, String controller, String notFound, Form form) {
            this.key = key;
            this.controller = controller;
            this.notFound = notFound;
            this.form = form;
        }
    }

    static final String REQUIRED = "این بخش را پر کنید.";
    static final List<String> DEGREES = Arrays.asList("under_diploma", "diploma", "academic", "bachelor", "master", "phd");

    static final List<ListSection> SECTIONS = Arrays.asList(
            new ListSection("experiences", "userExperiences", "سابقه کاری پیدا نشد.", ProfileHandlers::experience),
            new ListSection("schools", "userSchools", "سابقه تحصیلی پیدا نشد.", ProfileHandlers::school),
            new ListSection("certifications", "userCertifications", "گواهینامه پیدا نشد.", ProfileHandlers::certificate),
            new ListSection("courses", "userCourses", "دوره پیدا نشد.", ProfileHandlers::course),
            new ListSection("projects", "userProjects", "پروژه پیدا نشد.", ProfileHandlers::project),
            new ListSection("publications", "userPublications", "اثر پیدا نشد.", ProfileHandlers::publication),
            new ListSection("languages", "userLanguages", "زبان پیدا نشد.", ProfileHandlers::language),
            new ListSection("skills", "userSkills", "مهارت پیدا نشد.", ProfileHandlers::skill),
            new ListSection("scores", "userScores", "امتیاز پیدا نشد.", ProfileHandlers::score));

    private ProfileHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/users/edit.json", ProfileHandlers::editUser);
        server.route("/userMobiles/add.json", ProfileHandlers::addMobile);
        server.route("/userDescriptions/edit.json", ProfileHandlers::editDescription);
        server.route("/supports/school-report.json", ProfileHandlers::schoolReport);
        for (ListSection section : SECTIONS) {
            String base = "/" + section.controller + "/";
            server.route(base + "get.json", ex -> get(ex, section));
            server.route(base + "add.json", ex -> save(ex, section, false));
            server.route(base + "edit.json", ex -> save(ex, section, true));
            server.route(base + "delete.json", ex -> delete(ex, section));
        }
        suggestions(server, "positions");
        suggestions(server, "companies");
        suggestions(server, "schools");
        suggestions(server, "fields");
        suggestions(server, "occupations");
        suggestions(server, "languages");
        suggestions(server, "skills");
    }

    static Catalog catalog(Exchange ex) {
        return ex.store().area(Catalog.class, Catalog::load);
    }

    // ---------------------------------------------------------------- basic profile

    /**
     * fname, lname, headline, country/province/city (ids), address, national_code, id_code,
     * birthdate, gender, relationship, military_service, disability(+_description).
     */
    static void editUser(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        Locations locations = ex.locations();
        String firstName = ex.param("fname", "");
        String lastName = ex.param("lname", "");
        String nationalCode = ex.param("national_code", "");
        Locations.Place country = locations.country(ex.intParam("country"));
        Locations.Place province = locations.province(ex.intParam("province"));
        Locations.Place city = locations.city(ex.intParam("city"));
        String gender = ex.param("gender", "");
        if (!nationalCode.isEmpty() && !nationalCode.matches("\\d{10}")) {
            ex.fieldError("national_code", "کد ملی باید ۱۰ رقم باشد.");
            return;
        }
        if (firstName.isEmpty() || lastName.isEmpty()) {
            ex.error("نام و نام خانوادگی را وارد کنید.");
        } else if (country == null || province == null || province.parent != country
                || city == null || city.parent != province) {
            ex.error("کشور، استان و شهر را انتخاب کنید.");
        } else if (!gender.equals("male") && !gender.equals("female")) {
            ex.error("جنسیت را مشخص کنید.");
        }
        if (ex.failed()) {
            return;
        }
        user.firstName = firstName;
        user.lastName = lastName;
        user.headline = ex.param("headline", "");
        user.countryId = country.id;
        user.provinceId = province.id;
        user.cityId = city.id;
        user.address = ex.param("address", "");
        user.gender = gender;
        JSONObject personal = user.personal;
        personal.put("national_code", nationalCode);
        personal.put("id_code", ex.param("id_code", ""));
        personal.put("birthdate", ex.param("birthdate", ""));
        personal.put("relationship", ex.param("relationship", ""));
        personal.put("military_service", gender.equals("male") ? ex.param("military_service", "any") : "any");
        personal.put("disability", ex.param("disability", "no"));
        personal.put("disability_description", ex.param("disability_description", ""));
    }

    /** mobile: the member's new number (not verified until the SMS code is confirmed). */
    static void addMobile(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String mobile = Store.normalizeMobile(ex.param("mobile"));
        Account other = mobile == null ? null : ex.store().findByMobile(mobile);
        if (mobile == null) {
            ex.fieldError("mobile", "شماره موبایل معتبر نیست.");
        } else if (other != null && other != user) {
            ex.fieldError("mobile", "این شماره موبایل قبلاً ثبت شده است.");
        } else if (!mobile.equals(user.mobile)) {
            user.mobile = mobile;
            user.mobileVerified = false;
        }
    }

    /** description: the "about me" text ("" clears it). */
    static void editDescription(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user != null) {
            String description = ex.param("description");
            user.description = description == null ? "" : description.trim();
        }
    }

    /** school, message: a request to add a missing school, kept for the member (SchoolReports). */
    static void schoolReport(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String school = ex.param("school", "");
        if (school.isEmpty()) {
            ex.fieldError("name", "نام دانشگاه یا مدرسه را وارد کنید.");
            return;
        }
        ex.store().area(SchoolReports.class, SchoolReports::new)
                .add(user.id, school, ex.param("message", ""));
    }

    // ---------------------------------------------------------------- the list sections

    static JSONObject find(Account user, ListSection section, String id) {
        for (JSONObject entry : user.entries(section.key)) {
            if (entry.optString("id").equals(id == null ? "" : id.trim())) {
                return entry;
            }
        }
        return null;
    }

    /** id: one of the member's entries, as result (the J.* object beside error 0). */
    static void get(Exchange ex, ListSection section) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        JSONObject entry = find(user, section, ex.param("id"));
        if (entry == null) {
            ex.error(section.notFound);
            return;
        }
        for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
            String key = keys.next();
            ex.result().put(key, entry.get(key));
        }
    }

    /** add: a new entry from the form; edit (id): the entry replaced by the form. result.d is the stored entry. */
    static void save(Exchange ex, ListSection section, boolean edit) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        JSONObject old = edit ? find(user, section, ex.param("id")) : null;
        if (edit && old == null) {
            ex.error(section.notFound);
            return;
        }
        JSONObject entry = new JSONObject();
        entry.put("id", edit ? old.getInt("id") : 0);
        section.form.fill(ex, entry);
        if (ex.failed()) {
            return;
        }
        List<JSONObject> entries = user.entries(section.key);
        for (JSONObject other : entries) {
            if (other != old && duplicate(section, other, entry)) {
                ex.error("این مورد را قبلاً افزوده‌اید.");
                return;
            }
        }
        if (edit) {
            entries.set(entries.indexOf(old), entry);
        } else {
            entry.put("id", ex.store().nextId());
            entries.add(entry);
        }
        ex.result().put("d", entry);
    }

    /** A member keeps each language and each skill once. */
    private static boolean duplicate(ListSection section, JSONObject a, JSONObject b) {
        if (section.key.equals("languages")) {
            return a.optInt("lng_id") == b.optInt("lng_id");
        }
        if (section.key.equals("skills")) {
            return a.optInt("skill_id") == b.optInt("skill_id");
        }
        return false;
    }

    static void delete(Exchange ex, ListSection section) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        JSONObject entry = find(user, section, ex.param("id"));
        if (entry == null) {
            ex.error(section.notFound);
            return;
        }
        user.entries(section.key).remove(entry);
    }

    // ---------------------------------------------------------------- per-section field mapping

    /** The value of name, or "" after a "fill in" error on errorKey when it is blank. */
    private static String required(Exchange ex, String name, String errorKey) throws Exception {
        String value = ex.param(name, "");
        if (value.isEmpty()) {
            ex.fieldError(errorKey, REQUIRED);
        }
        return value;
    }

    private static void copy(Exchange ex, JSONObject entry, String... names) throws Exception {
        for (String name : names) {
            entry.put(name, ex.param(name, ""));
        }
    }

    private static void experience(Exchange ex, JSONObject entry) throws Exception {
        Catalog catalog = catalog(ex);
        required(ex, "company", "company");
        required(ex, "position", "name");
        required(ex, "start_date", "start_date");
        if (ex.failed()) {
            return;
        }
        Catalog.Item company = catalog.resolve("companies", ex.param("company"));
        Catalog.Item position = catalog.resolve("positions", ex.param("position"));
        entry.put("company_id", company.id).put("company", company.name).put("logo", "");
        entry.put("position_id", position.id).put("position", position.name);
        copy(ex, entry, "start_date", "end_date", "description");
    }

    private static void school(Exchange ex, JSONObject entry) throws Exception {
        Catalog catalog = catalog(ex);
        String degree = ex.param("degree", "");
        if (!DEGREES.contains(degree)) {
            ex.error("مقطع تحصیلی را انتخاب کنید.");
            return;
        }
        required(ex, "school", "name");
        if (ex.failed()) {
            return;
        }
        Catalog.Item school = catalog.resolve("schools", ex.param("school"));
        Catalog.Item field = catalog.resolve("fields", ex.param("field"));
        entry.put("degree", degree);
        entry.put("school_id", school.id).put("name", school.name).put("name_en", "").put("logo", "");
        if (field != null) {
            entry.put("field_id", field.id).put("field", field.name);
        }
        copy(ex, entry, "start_date", "end_date", "description");
    }

    private static void certificate(Exchange ex, JSONObject entry) throws Exception {
        required(ex, "name", "name");
        if (ex.failed()) {
            return;
        }
        String company = ex.param("company", "");
        Catalog.Item known = company.matches("\\d+") ? catalog(ex).byId("companies", Integer.parseInt(company)) : null;
        if (known != null) {
            entry.put("company", new JSONObject().put("company_id", known.id).put("name", known.name).put("logo", ""));
            entry.put("authority", known.name);
        } else {
            entry.put("authority", company);
        }
        entry.put("logo", "");
        copy(ex, entry, "name", "licenseno", "url", "start_date", "end_date", "description");
    }

    private static void course(Exchange ex, JSONObject entry) throws Exception {
        required(ex, "name", "name");
        if (ex.failed()) {
            return;
        }
        copy(ex, entry, "name", "number", "description");
        putOccupation(ex, entry);
    }

    /** occupation: an occupation id, or "" for none. */
    private static void putOccupation(Exchange ex, JSONObject entry) throws Exception {
        Integer id = ex.intParam("occupation");
        Catalog.Item occupation = id == null ? null : catalog(ex).byId("occupations", id);
        if (occupation != null) {
            entry.put("occupation", String.valueOf(occupation.id)).put("occupation_name", occupation.name);
        }
    }

    private static void project(Exchange ex, JSONObject entry) throws Exception {
        required(ex, "name", "name");
        if (ex.failed()) {
            return;
        }
        copy(ex, entry, "name", "url", "start_date", "end_date", "description");
        putOccupation(ex, entry);
        entry.put("members", members(ex, ex.param("members", "")));
    }

    private static void publication(Exchange ex, JSONObject entry) throws Exception {
        required(ex, "name", "name");
        if (ex.failed()) {
            return;
        }
        copy(ex, entry, "name", "publisher", "url", "publish_date", "description");
        entry.put("authors", members(ex, ex.param("authors", "")));
    }

    /** A comma list of member ids (or names of people who are no members) as [J.Member], in its order. */
    private static JSONArray members(Exchange ex, String list) throws Exception {
        JSONArray members = new JSONArray();
        for (String part : list.split(",")) {
            String token = part.trim();
            if (token.isEmpty()) {
                continue;
            }
            Account member = ex.store().account(token);
            members.put(member != null ? member.toJson(ex.locations()) : new JSONObject().put("name", token));
        }
        return members;
    }

    private static void language(Exchange ex, JSONObject entry) throws Exception {
        Integer id = ex.intParam("language");
        Catalog.Item language = id == null ? null : catalog(ex).byId("languages", id);
        if (language == null) {
            ex.fieldError("language", "زبان را انتخاب کنید.");
            return;
        }
        entry.put("lng_id", language.id).put("lng", language.name);
        entry.put("proficiency", proficiency(ex));
    }

    private static void skill(Exchange ex, JSONObject entry) throws Exception {
        required(ex, "skill", "name");
        if (ex.failed()) {
            return;
        }
        Catalog.Item skill = catalog(ex).resolve("skills", ex.param("skill"));
        entry.put("skill_id", skill.id).put("name", skill.name);
        entry.put("proficiency", proficiency(ex));
        entry.put("endorses", 0).put("endorsed", false).put("skill_verified", 0).put("user_endorses", new JSONArray());
    }

    /** proficiency 1..5, else a field error. */
    private static int proficiency(Exchange ex) throws Exception {
        Integer value = ex.intParam("proficiency");
        if (value == null || value < 1 || value > 5) {
            ex.fieldError("proficiency", "سطح مهارت را مشخص کنید.");
            return 0;
        }
        return value;
    }

    private static void score(Exchange ex, JSONObject entry) throws Exception {
        required(ex, "name", "name");
        if (ex.failed()) {
            return;
        }
        copy(ex, entry, "name", "score", "score_date", "description");
    }

    // ---------------------------------------------------------------- suggestions

    /** suggestions/<kind>.json: query (optional), limit (default 100) → [{value, label}]. */
    private static void suggestions(StandInServer server, String kind) {
        server.route("/suggestions/" + kind + ".json", ex -> {
            Integer limit = ex.intParam("limit");
            JSONArray list = new JSONArray();
            for (Catalog.Item item : catalog(ex).search(kind, ex.param("query", ""), limit == null ? 100 : limit)) {
                list.put(new JSONObject().put("value", String.valueOf(item.id)).put("label", item.name));
            }
            ex.resultArray(list);
        });
    }
}
