package app.view;

import server.Account;

/**
 * For the profile editor tests: the server and phone of AccountSteps, a member who finished sign-up
 * (Sara, in Kashan), logged in with her own dashboard open.
 */
public final class ProfileSteps {

    /** From the login screen to the member's own dashboard (drawer, then the name at its top). */
    public static final String[] LOG_IN_TO_DASHBOARD = {
            "type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
            "click btnMenu", "idle", "click userEmail", "idle"};

    private ProfileSteps() {
    }

    /** Sara's account, the app started and her dashboard shown. */
    public static Account openDashboard(AccountSteps steps) {
        Account account = steps.account("sara@example.com", "09121234567", 2);
        account.countryId = 1;
        account.provinceId = 2;
        account.cityId = 6;
        steps.phone.boot();
        steps.run(LOG_IN_TO_DASHBOARD);
        return account;
    }
}
