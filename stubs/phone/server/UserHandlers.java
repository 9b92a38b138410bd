// Stand-in server: accounts (users/signup, signup2, login, call, init, setSettings, logout) kept in the Store.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class UserHandlers {

    private UserHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/users/signup.json", UserHandlers::signUp);
        server.route("/users/signup2.json", UserHandlers::signUpStep2);
        server.route("/users/login.json", UserHandlers::login);
        server.route("/users/call.json", UserHandlers::call);
        server.route("/users/init.json", UserHandlers::init);
        server.route("/users/setSettings.json", UserHandlers::setSettings);
        server.route("/users/logout.json", UserHandlers::logout);

        server.section("basic", (ex, target) -> basic(ex, target));
        server.section("location", (ex, target) -> location(ex, target));
        server.section("email", (ex, target) -> new JSONObject()
                .put("email", target.email)
                .put("verified", target.emailVerified ? "yes" : "no"));
        server.section("mobile", (ex, target) -> new JSONObject()
                .put("mobile", target.mobile)
                .put("verified", target.mobileVerified ? "yes" : "no"));
        server.section("description", (ex, target) -> new JSONObject().put("description", target.description));
        for (String list : new String[]{"experiences", "schools", "skills", "languages", "certifications",
                "courses", "projects", "publications", "scores"}) {
            server.section(list, (ex, target) -> new JSONArray(target.entries(list)));
        }
        server.section("strength", (ex, target) -> new JSONObject().put("value", strength(target)));
    }

    /**
     * Step 1: fname, lname, gender, email, mobile, password, country, province, city. Creates the
     * member (step 1), signs it in and replies with user_id; field problems come back in errors.
     */
    static void signUp(Exchange ex) throws Exception {
        Store store = ex.store();
        Locations locations = ex.locations();
        String firstName = ex.param("fname", "");
        String lastName = ex.param("lname", "");
        String email = Store.normalizeEmail(ex.param("email"));
        String mobile = Store.normalizeMobile(ex.param("mobile"));
        String password = ex.param("password");
        String gender = ex.param("gender", "");
        Locations.Place country = locations.country(ex.intParam("country"));
        Locations.Place province = locations.province(ex.intParam("province"));
        Locations.Place city = locations.city(ex.intParam("city"));

        if (firstName.isEmpty()) {
            ex.fieldError("fname", "نام را وارد کنید.");
        }
        if (lastName.isEmpty()) {
            ex.fieldError("lname", "نام خانوادگی را وارد کنید.");
        }
        if (email.isEmpty()) {
            ex.fieldError("email", "ایمیل را وارد کنید.");
        } else if (!Store.isEmail(email)) {
            ex.fieldError("email", "ایمیل وارد شده معتبر نیست.");
        } else if (store.findByEmail(email) != null) {
            ex.fieldError("email", "این ایمیل قبلاً ثبت شده است.");
        }
        if (mobile == null) {
            ex.fieldError("mobile", "شماره موبایل معتبر نیست.");
        } else if (store.findByMobile(mobile) != null) {
            ex.fieldError("mobile", "این شماره موبایل قبلاً ثبت شده است.");
        }
        if (password == null || password.trim().length() < 6) {
            ex.fieldError("password", "رمز عبور باید دست کم ۶ حرف باشد.");
        }
        if (!gender.equals("male") && !gender.equals("female")) {
            ex.fieldError("gender", "جنسیت را مشخص کنید.");
        }
        if (country == null) {
            ex.fieldError("country", "کشور را انتخاب کنید.");
        } else if (province == null || province.parent != country) {
            ex.fieldError("province", "استان را انتخاب کنید.");
        } else if (city == null || city.parent != province) {
            ex.fieldError("city", "شهر را انتخاب کنید.");
        }
        if (ex.failed()) {
            return;
        }

        Account account = store.createAccount();
        account.firstName = firstName;
        account.lastName = lastName;
        account.email = email;
        account.mobile = mobile;
        account.gender = gender;
        account.countryId = country.id;
        account.provinceId = province.id;
        account.cityId = city.id;
        account.setPassword(password);
        ex.signIn(account);
        ex.result().put("user_id", account.id);
    }

    /** Step 2 of the signed-in member: privacy, status (job status), job_seeker (1/0 or yes/no). */
    static void signUpStep2(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String privacy = ex.param("privacy", "");
        String status = ex.param("status", "");
        String jobSeeker = yesNo(ex.param("job_seeker"));
        if (!Account.PRIVACIES.contains(privacy)) {
            ex.fieldError("privacy", "نمایش پروفایل را مشخص کنید.");
        }
        if (!Account.JOB_STATUSES.contains(status)) {
            ex.fieldError("status", "وضعیت شغلی را مشخص کنید.");
        }
        if (jobSeeker == null) {
            ex.fieldError("job_seeker", "مشخص کنید که به دنبال کار هستید یا نه.");
        }
        if (ex.failed()) {
            return;
        }
        user.privacy = privacy;
        user.jobStatus = status;
        user.jobSeeker = jobSeeker;
        user.step = 2;
        ex.result().put("user_id", user.id);
    }

    /**
     * username (an email or a mobile number) and password. Success signs the member in
     * (_login_ 1, _tkn_) and replies with the user and its sign-up step; otherwise _login_ 0 and msg
     * (a session the request came with stays open).
     */
    static void login(Exchange ex) throws Exception {
        String username = ex.param("username", "");
        String password = ex.param("password");
        if (username.isEmpty() || password == null || password.isEmpty()) {
            ex.top("_login_", 0);
            ex.error("نام کاربری و رمز عبور را وارد کنید.");
            return;
        }
        Account account = ex.store().findByLogin(username);
        if (account == null || !account.checkPassword(password)) {
            ex.top("_login_", 0);
            ex.error("نام کاربری یا رمز عبور اشتباه است.");
            return;
        }
        ex.signIn(account);
        JSONObject user = account.toJson(ex.locations());
        user.put("step", account.step);
        ex.result().put("user", user);
    }

    /**
     * call: the sections wanted, comma-separated (basic, location, email, …); user: whose profile
     * (default: the signed-in member). Sections the server has no data kind for are left out.
     */
    static void call(Exchange ex) throws Exception {
        String userId = ex.param("user", null);
        Account target;
        if (userId == null) {
            target = ex.requireUser();
            if (target == null) {
                return;
            }
        } else {
            target = ex.store().account(userId);
            if (target == null) {
                ex.error("کاربر مورد نظر پیدا نشد.");
                return;
            }
            NetworkHandlers.viewed(ex, target);
        }
        for (String key : sectionKeys(ex.param("call", ""))) {
            StandInServer.Section section = ex.server().section(key);
            if (section != null) {
                ex.result().put(key, section.build(ex, target));
            }
        }
    }

    /** The signed-in member's settings: result.setting. */
    static void init(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        JSONObject subscribed = new JSONObject();
        for (String key : Account.SUBSCRIPTIONS) {
            subscribed.put(key, user.subscribed.get(key));
        }
        ex.result().put("setting", new JSONObject()
                .put("job_seeker", user.jobSeeker)
                .put("job_status", user.jobStatus)
                .put("privacy", user.privacy)
                .put("timezone", "Asia/Tehran")
                .put("lng_id", 1)
                .put("lng", "فارسی")
                .put("subscribed", subscribed));
    }

    /**
     * The 16 notification switches (true/false or 1/0), privacy and job_status; a switch not sent
     * keeps its value.
     */
    static void setSettings(Exchange ex) throws Exception {
        Account user = ex.requireUser();
        if (user == null) {
            return;
        }
        String privacy = ex.param("privacy", user.privacy);
        String jobStatus = ex.param("job_status", user.jobStatus);
        if (!Account.PRIVACIES.contains(privacy)) {
            ex.fieldError("privacy", "نمایش پروفایل معتبر نیست.");
        }
        if (!Account.JOB_STATUSES.contains(jobStatus)) {
            ex.fieldError("job_status", "وضعیت شغلی معتبر نیست.");
        }
        List<String> badSwitches = new ArrayList<>();
        for (String key : Account.SUBSCRIPTIONS) {
            if (ex.hasParam(key) && flag(ex.param(key)) == null) {
                badSwitches.add(key);
            }
        }
        for (String key : badSwitches) {
            ex.fieldError(key, "مقدار نامعتبر است.");
        }
        if (ex.failed()) {
            return;
        }
        user.privacy = privacy;
        user.jobStatus = jobStatus;
        for (String key : Account.SUBSCRIPTIONS) {
            if (ex.hasParam(key)) {
                user.subscribed.put(key, flag(ex.param(key)));
            }
        }
    }

    /** Ends the session the request came with (a request with none succeeds too). */
    static void logout(Exchange ex) {
        ex.signOut();
    }

    private static JSONObject basic(Exchange ex, Account target) throws Exception {
        return NetworkHandlers.user(ex, target);
    }

    private static JSONObject location(Exchange ex, Account target) throws Exception {
        JSONObject location = new JSONObject();
        target.putAddress(location, ex.locations());
        return location;
    }

    /** How complete the profile is, in percent: names, email, mobile, city, headline, description, picture. */
    static int strength(Account target) {
        int filled = 0;
        boolean[] parts = {
                !target.firstName.isEmpty() && !target.lastName.isEmpty(),
                !target.email.isEmpty(),
                !target.mobile.isEmpty(),
                target.cityId != null,
                !target.headline.isEmpty(),
                !target.description.isEmpty(),
                !target.image.isEmpty()};
        for (boolean part : parts) {
            if (part) {
                filled++;
            }
        }
        return filled * 100 / parts.length;
    }

    private static List<String> sectionKeys(String call) {
        List<String> keys = new ArrayList<>();
        for (String key : call.split(",")) {
            if (!key.trim().isEmpty() && !keys.contains(key.trim())) {
                keys.add(key.trim());
            }
        }
        return keys;
    }

    /** 1 for true/1/yes/on, 0 for false/0/no/off, else null. */
    static Integer flag(String value) {
        if (value == null) {
            return null;
        }
        switch (value.trim().toLowerCase()) {
            case "true":
            case "1":
            case "yes":
            case "on":
                return 1;
            case "false":
            case "0":
            case "no":
            case "off":
                return 0;
            default:
                return null;
        }
    }

    private static String yesNo(String value) {
        Integer flag = flag(value);
        return flag == null ? null : flag == 1 ? "yes" : "no";
    }
}
