// Stand-in server: job ads, favourites, applications, recruitment settings and résumé templates.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * jobs/index.json, view.json, favorite.json and apply.json (the calls of JobBusinessLogic),
 * users/recruitSetting.json and setRecruitSettings.json with the recruit_setting section of
 * users/call.json, cvs2/templates.json and the résumé download each template names. The ads come
 * from jobs.json; the rest is kept per member in Jobs (store.area).
 */
final class JobHandlers {

    /** Ads on one page of jobs/index.json. */
    static final int PAGE_SIZE = 5;

    static final List<String> CONTRACT_TYPES = Arrays.asList("full", "part", "contract", "temporary", "internship", "commission");
    static final List<String> SEEKER_LOCATIONS = Arrays.asList("all", "selective", "profile");
    static final List<String> DEGREES = Arrays.asList("any", "under_diploma", "diploma", "academic", "bachelor", "master", "phd");

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private JobHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/jobs/index.json", JobHandlers::index);
        server.route("/jobs/view.json", JobHandlers::view);
        server.route("/jobs/favorite.json", JobHandlers::favorite);
        server.route("/jobs/apply.json", JobHandlers::apply);
        server.route("/users/recruitSetting.json", JobHandlers::recruitSetting);
        server.route("/users/setRecruitSettings.json", JobHandlers::setRecruitSettings);
        server.route("/cvs2/templates.json", JobHandlers::templates);
        server.route("/cvs2/download.json", JobHandlers::download);
        server.section("recruit_setting", (ex, target) -> recruitJson(ex, target));
    }

    static Jobs jobs(Exchange ex) {
        return ex.store().area(Jobs.class, Jobs::load);
    }

    // ------------------------------------------------------------------ job ads

    /** page (from 1): result.jobs, newest first, and result.paging {total, page, limit}. */
    static void index(Exchange ex) throws Exception {
        Jobs jobs = jobs(ex);
        Integer asked = ex.intParam("page");
        int page = asked == null || asked < 1 ? 1 : asked;
        Account user = ex.user();
        JSONArray list = new JSONArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, jobs.ads.size()); i++) {
            list.put(jobJson(ex, jobs, jobs.ads.get(i), user));
        }
        ex.result().put("jobs", list);
        ex.result().put("paging", new JSONObject()
                .put("total", jobs.ads.size())
                .put("page", page)
                .put("limit", PAGE_SIZE));
    }

    /** id: result.job. */
    static void view(Exchange ex) throws Exception {
        Jobs jobs = jobs(ex);
        Jobs.Ad ad = jobs.ad(ex.intParam("id"));
        if (ad == null) {
            ex.error("این آگهی پیدا نشد.");
            return;
        }
        ex.result().put("job", jobJson(ex, jobs, ad, ex.user()));
    }

    /** id, favorite (1 marks, 0 unmarks): result.favorite, the mark now stored. */
    static void favorite(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        Jobs jobs = jobs(ex);
        Jobs.Ad ad = jobs.ad(ex.intParam("id"));
        Integer mark = UserHandlers.flag(ex.param("favorite"));
        if (ad == null) {
            ex.error("این آگهی پیدا نشد.");
            return;
        }
        if (mark == null) {
            ex.error("نشان‌گذاری نامعتبر است.");
            return;
        }
        Set<Integer> favourites = jobs.favourites(user);
        if (mark == 1) {
            favourites.add(ad.id);
        } else {
            favourites.remove(ad.id);
        }
        ex.result().put("favorite", favourites.contains(ad.id) ? 1 : 0);
    }

    /** id: sends the member's résumé to the ad; result.job as it stands after. Once per ad. */
    static void apply(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        Jobs jobs = jobs(ex);
        Jobs.Ad ad = jobs.ad(ex.intParam("id"));
        if (ad == null) {
            ex.error("این آگهی پیدا نشد.");
            return;
        }
        if (jobs.application(user, ad.id) != null) {
            ex.error("رزومه‌ی شما قبلاً برای این آگهی فرستاده شده است.");
            return;
        }
        jobs.applications.add(new Jobs.Application(ex.store().nextId(), user.id, ad.id, System.currentTimeMillis()));
        ex.result().put("job", jobJson(ex, jobs, ad, user));
    }

    /** The ad in the form EmploymentJob.fromJson reads, with the member's mark, application and match. */
    static JSONObject jobJson(Exchange ex, Jobs jobs, Jobs.Ad ad, Account user) throws Exception {
        JSONObject src = ad.source;
        Jobs.Application application = user == null ? null : jobs.application(user, ad.id);
        JSONObject job = new JSONObject()
                .put("id", ad.id)
                .put("name", src.getString("name"))
                .put("company", new JSONObject(src.getJSONObject("company").toString()))
                .put("category", src.getJSONObject("category"))
                .put("position", src.getJSONObject("position"))
                .put("description", src.optString("description"))
                .put("requirements", src.optString("requirements"))
                .put("diffInDays", days(ad.posted, System.currentTimeMillis()))
                .put("favorite", user != null && jobs.favourites(user).contains(ad.id) ? 1 : 0)
                .put("applied", application != null ? 1 : 0)
                .put("applyable", application == null ? 1 : 0);

        JSONObject details = new JSONObject()
                .put("type", src.getJSONArray("type"))
                .put("study_degree", src.optString("study_degree", "any"))
                .put("experience", src.optInt("experience"))
                .put("gender", src.optString("gender", "any"))
                .put("location", location(ex, src))
                .put("military_service", src.getJSONArray("military_service"))
                .put("salary", src.optInt("salary"))
                .put("salary_to", src.optInt("salary_to"));
        job.put("details", details);

        JSONArray skills = new JSONArray();
        JSONArray adSkills = src.getJSONArray("skills");
        for (int i = 0; i < adSkills.length(); i++) {
            JSONObject skill = adSkills.getJSONObject(i);
            skills.put(new JSONObject()
                    .put("id", skill.getInt("skill_id"))
                    .put("skill_id", skill.getInt("skill_id"))
                    .put("name", skill.getString("name")));
        }
        job.put("skills", skills);

        if (application != null) {
            long now = System.currentTimeMillis();
            job.put("apply", new JSONObject()
                    .put("id", application.id)
                    .put("status", "sent")
                    .put("apply_hdate", humanDate(application.time))
                    .put("apply_time", application.time / 1000)
                    .put("apply_diffInDays", days(application.time, now))
                    .put("last_event_hdate", humanDate(application.time))
                    .put("last_event_time", application.time / 1000));
        }
        if (user != null) {
            addMatch(ex, jobs, src, user, job);
        }
        return job;
    }

    /** J.Address of the ad's city, with its street address and map point. */
    private static JSONObject location(Exchange ex, JSONObject src) throws Exception {
        JSONObject location = new JSONObject();
        Locations.Place city = ex.locations().city(src.optInt("city"));
        if (city != null) {
            Locations.Place province = city.parent;
            Locations.Place country = province.parent;
            location.put("country_id", country.id).put("country", country.name)
                    .put("province_id", province.id).put("province", province.name)
                    .put("city_id", city.id).put("city", city.name);
        }
        location.put("address", src.optString("address"));
        JSONObject map = src.optJSONObject("map");
        if (map != null) {
            location.put("map", new JSONObject().put("lat", map.getDouble("lat")).put("lng", map.getDouble("lng")));
        }
        return location;
    }

    /**
     * How the member fits the ad: each of the ad's skills the member lists (same skill id or name),
     * gender, province (the profile's, or the provinces of the recruit settings), salary (the ad
     * pays at least what the member asks, or either side leaves it open), degree (the member's
     * best school degree reaches the ad's) and contract type (one the member accepts). The value
     * is the share of these that hold, in percent.
     */
    static void addMatch(Exchange ex, Jobs jobs, JSONObject src, Account user, JSONObject job) throws Exception {
        Jobs.Recruit recruit = jobs.recruit(user);
        int considered = 0;
        int held = 0;

        JSONArray skillIds = new JSONArray();
        JSONArray adSkills = src.getJSONArray("skills");
        for (int i = 0; i < adSkills.length(); i++) {
            JSONObject skill = adSkills.getJSONObject(i);
            considered++;
            if (hasSkill(user, skill.getInt("skill_id"), skill.getString("name"))) {
                skillIds.put(skill.getInt("skill_id"));
                held++;
            }
        }

        JSONArray details = new JSONArray();
        String gender = src.optString("gender", "any");
        considered++;
        if (gender.equals("any") || gender.equals(user.gender)) {
            details.put("gender");
            held++;
        }

        considered++;
        Locations.Place city = ex.locations().city(src.optInt("city"));
        Integer provinceId = city == null ? null : city.parent.id;
        boolean placeFits;
        if (recruit.seekerLocation.equals("all")) {
            placeFits = true;
        } else if (recruit.seekerLocation.equals("selective")) {
            placeFits = recruit.provinces.contains(provinceId);
        } else {
            placeFits = provinceId != null && provinceId.equals(user.provinceId);
        }
        if (placeFits) {
            details.put("location");
            held++;
        }

        considered++;
        int pays = Math.max(src.optInt("salary"), src.optInt("salary_to"));
        if (recruit.salary == 0 || pays == 0 || pays >= recruit.salary) {
            details.put("salary");
            held++;
        }

        considered++;
        int needed = DEGREES.indexOf(src.optString("study_degree", "any"));
        if (needed <= 0 || bestDegree(user) >= needed) {
            details.put("study_degree");
            held++;
        }

        considered++;
        JSONArray contractTypes = new JSONArray();
        JSONArray types = src.getJSONArray("type");
        for (int i = 0; i < types.length(); i++) {
            if (recruit.contractTypes.contains(types.getString(i))) {
                contractTypes.put(types.getString(i));
            }
        }
        if (contractTypes.length() > 0) {
            held++;
        }

        JSONObject matches = new JSONObject()
                .put("details", details)
                .put("contract_type", contractTypes)
                .put("skill", skillIds);
        JSONArray services = src.getJSONArray("military_service");
        for (int i = 0; i < services.length(); i++) {
            if (services.getString(i).equals("any")) {
                matches.put("military_service", "any");
            }
        }
        job.put("_matches", matches);
        job.put("_match_perfect", new JSONObject().put("value", 100.0 * held / considered));
    }

    private static boolean hasSkill(Account user, int skillId, String name) {
        for (JSONObject skill : user.entries("skills")) {
            if (skill.optInt("skill_id", -1) == skillId || name.equalsIgnoreCase(skill.optString("name").trim())) {
                return true;
            }
        }
        return false;
    }

    private static int bestDegree(Account user) {
        int best = 0;
        for (JSONObject school : user.entries("schools")) {
            best = Math.max(best, DEGREES.indexOf(school.optString("degree")));
        }
        return best;
    }

    /** Whole days from one time to a later one. */
    static int days(long from, long to) {
        return (int) Math.max(0, (to - from) / DAY_MS);
    }

    private static String humanDate(long time) {
        return new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(new java.util.Date(time));
    }

    // ------------------------------------------------------------------ recruitment settings

    /** result: the member's recruitment conditions (J.Recruit). */
    static void recruitSetting(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        JSONObject recruit = recruitJson(ex, user);
        for (java.util.Iterator<String> keys = recruit.keys(); keys.hasNext(); ) {
            String key = keys.next();
            ex.result().put(key, recruit.get(key));
        }
    }

    static JSONObject recruitJson(Exchange ex, Account target) throws Exception {
        Jobs.Recruit recruit = jobs(ex).recruit(target);
        JSONArray provinces = new JSONArray();
        for (Integer id : recruit.provinces) {
            Locations.Place province = ex.locations().province(id);
            if (province != null) {
                provinces.put(new JSONObject().put("value", province.id).put("label", province.name));
            }
        }
        return new JSONObject()
                .put("id", recruit.id)
                .put("job_seeker", target.jobSeeker)
                .put("salary", recruit.salary)
                .put("seeker_location", recruit.seekerLocation)
                .put("seeker_locations", provinces)
                .put("contract_type", new JSONArray(recruit.contractTypes));
    }

    /**
     * job_seeker (yes|no), contract_type[i] (at least one), seeker_location (all|selective|profile), provinces[i]
     * (needed for selective), salary (rial, 0 = open). The id the app sends is not read: each
     * member has one set of conditions.
     */
    static void setRecruitSettings(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String jobSeeker = ex.param("job_seeker", "");
        String seekerLocation = ex.param("seeker_location", "");
        List<String> contractTypes = ex.params("contract_type");
        List<Integer> provinces = new ArrayList<>();
        Integer salary = ex.intParam("salary");

        if (!jobSeeker.equals("yes") && !jobSeeker.equals("no")) {
            ex.fieldError("job_seeker", "مشخص کنید که جویای کار هستید یا نه.");
        }
        if (contractTypes.isEmpty()) {
            ex.fieldError("contract_type", "دست کم یک نوع همکاری را انتخاب کنید.");
        }
        for (String type : contractTypes) {
            if (!CONTRACT_TYPES.contains(type)) {
                ex.fieldError("contract_type", "نوع همکاری نامعتبر است.");
            }
        }
        if (!SEEKER_LOCATIONS.contains(seekerLocation)) {
            ex.fieldError("seeker_location", "محل کار را مشخص کنید.");
        }
        for (String code : ex.params("provinces")) {
            Locations.Place province = null;
            try {
                province = ex.locations().province(Integer.valueOf(code.trim()));
            } catch (NumberFormatException ignored) {
                // reported below
            }
            if (province == null) {
                ex.fieldError("provinces", "استان نامعتبر است.");
            } else if (!provinces.contains(province.id)) {
                provinces.add(province.id);
            }
        }
        if (seekerLocation.equals("selective") && provinces.isEmpty()) {
            ex.fieldError("provinces", "دست کم یک استان را انتخاب کنید.");
        }
        if (salary == null || salary < 0) {
            ex.fieldError("salary", "حقوق درخواستی نامعتبر است.");
        }
        if (ex.failed()) {
            return;
        }
        Jobs.Recruit recruit = jobs(ex).recruit(user);
        user.jobSeeker = jobSeeker;
        recruit.contractTypes = new ArrayList<>(new LinkedHashSet<>(contractTypes));
        recruit.seekerLocation = seekerLocation;
        recruit.provinces = seekerLocation.equals("selective") ? provinces : new ArrayList<>();
        recruit.salary = salary;
    }

    // ------------------------------------------------------------------ résumé

    /**
     * result.active (1 once the profile is at least half complete, else 0) and result.templates,
     * each with the times it was downloaded and the address its PDF is posted to.
     */
    static void templates(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        Jobs jobs = jobs(ex);
        ex.result().put("active", UserHandlers.strength(user) >= 50 ? 1 : 0);
        JSONArray list = new JSONArray();
        for (String[] template : ResumePdf.TEMPLATES) {
            String id = template[0];
            list.put(new JSONObject()
                    .put("id", id)
                    .put("name", template[1])
                    .put("active", 1)
                    .put("img", "")
                    .put("img_thum", "")
                    .put("downloads", jobs.downloads.getOrDefault(id, 0))
                    .put("download_url", "https://resume-app.example/cvs2/download.json?template=" + id));
        }
        ex.result().put("templates", list);
    }

    /**
     * template (in the address), color (#RRGGBB), image (image|none), nastaliq (1 or empty),
     * fields (section keys in order): the PDF of the member's profile, as bytes.
     */
    static void download(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String template = ex.param("template", "");
        if (ResumePdf.template(template) == null) {
            ex.error("این قالب پیدا نشد.");
            return;
        }
        String color = ex.param("color", "#000000");
        if (!color.matches("#[0-9A-Fa-f]{6}")) {
            ex.fieldError("color", "رنگ نامعتبر است.");
            return;
        }
        List<String> fields = new ArrayList<>();
        for (String key : ex.param("fields", "").split(",")) {
            if (ResumePdf.SECTIONS.containsKey(key.trim()) && !fields.contains(key.trim())) {
                fields.add(key.trim());
            }
        }
        ResumePdf.Options options = new ResumePdf.Options(template, color,
                "image".equals(ex.param("image")), "1".equals(ex.param("nastaliq")), fields);
        byte[] pdf = ResumePdf.render(ex, user, options);
        Jobs jobs = jobs(ex);
        jobs.downloads.merge(template, 1, Integer::sum);
        jobs.resumes.add(new Jobs.Resume(user.id, options, pdf.length));
        ex.raw(pdf, "application/pdf");
    }
}
