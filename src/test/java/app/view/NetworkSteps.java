package app.view;

import org.json.JSONObject;

import server.Account;

/** Members and script lines the network tests share (on top of AccountSteps' server and phone). */
public final class NetworkSteps {

    private NetworkSteps() {
    }

    /** A member who finished sign-up, named first last, with password secret1. */
    public static Account member(AccountSteps steps, String first, String last, String email, String mobile) {
        Account account = steps.account(email, mobile, 2);
        account.firstName = first;
        account.lastName = last;
        return account;
    }

    /** The two members most network tests start from (Sara and Reza, password secret1). */
    public static Account sara(AccountSteps steps) {
        return member(steps, "سارا", "رضایی", "sara@example.com", "09121234567");
    }

    public static Account reza(AccountSteps steps) {
        return member(steps, "رضا", "کریمی", "reza@example.com", "09351112233");
    }

    /** A skill entry as the profile's skills section holds it. */
    public static JSONObject skill(AccountSteps steps, Account owner, String name) throws Exception {
        JSONObject skill = new JSONObject().put("id", steps.server.store().nextId()).put("skill_id", 7)
                .put("name", name).put("proficiency", 3);
        owner.entries("skills").add(skill);
        return skill;
    }

    /** A school entry as the profile's schools section holds it. */
    public static JSONObject school(AccountSteps steps, Account owner, int schoolId, String name, String field,
                                    String start) throws Exception {
        JSONObject school = new JSONObject().put("id", String.valueOf(steps.server.store().nextId()))
                .put("school_id", schoolId).put("name", name).put("degree", "bachelor")
                .put("field_id", 3).put("field", field).put("start_date", start).put("end_date", "");
        owner.entries("schools").add(school);
        return school;
    }

    /** From the login screen to the main screen. */
    public static String[] login(String email) {
        return new String[]{"type et_email " + email, "type et_password secret1", "click button1", "idle"};
    }

    /**
     * Types a query into people search and waits past its 500 ms debounce (a timer the phone's
     * idle does not wait for), then until the results are shown.
     */
    public static void search(AccountSteps steps, String query) throws InterruptedException {
        steps.run("type et_search " + query);
        Thread.sleep(800);
        steps.run("idle");
    }

    /** From the main screen: people search, the name typed, the found member's profile opened. */
    public static String[] openProfile(String first, String fullName) {
        return new String[]{"click btnMenu", "idle", "click \"جستجوی افراد\"", "idle",
                "type et_search " + first, "idle", "click \"" + fullName + "\"", "idle"};
    }
}
