package app.view;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import phone.Phone;
import server.Account;
import server.Pushes;
import server.ServerConfig;
import server.StandInServer;

/**
 * The stand-in server and a phone for the account tests (sign-up, login, settings, log out), and
 * the script lines they share. Start it before the app exists; close it after the test.
 */
public final class AccountSteps implements AutoCloseable {

    /** Sign-up step 1 filled in for Sara, from the login screen up to "create account". */
    public static final String[] SIGN_UP_STEP_1 = {
            "click btn_sign_up", "idle",
            "type et_first_name سارا", "type et_last_name رضایی", "type et_email sara@example.com",
            "type et_password secret1", "type et_mobile 09121234567", "click \"زن\"",
            "click btn_next", "idle",
            "click et_province", "idle", "click \"اصفهان\"", "idle",
            "click et_city", "idle", "click \"کاشان\"", "idle",
            "click btn_next", "idle"};

    /** Sign-up step 2: members see the profile, employed, seeking a job; then "save". */
    public static final String[] SIGN_UP_STEP_2 = {
            "click rbMembers", "click btn_next", "idle",
            "click rbEmployedStatus", "click \"بله\"", "click btn_next", "idle"};

    public final ByteArrayOutputStream screens = new ByteArrayOutputStream();
    public final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    public final StandInServer server;
    public Phone phone = new Phone(new PrintStream(screens, true));

    public AccountSteps() throws Exception {
        server = new StandInServer(new ServerConfig()).log(new PrintStream(serverLog, true)).start(0);
        System.setProperty("armangar.server", server.url());
        phone.pushSource(token -> Pushes.next(server, token));
    }

    /** An account that finished both sign-up steps (or only the first), with password secret1. */
    public Account account(String email, String mobile, int step) {
        Account account = server.store().createAccount();
        account.firstName = "سارا";
        account.lastName = "رضایی";
        account.email = email;
        account.mobile = mobile;
        account.gender = "female";
        account.step = step;
        account.privacy = "members";
        account.jobStatus = "employed";
        account.setPassword("secret1");
        return account;
    }

    public void run(String... lines) {
        for (String line : lines) {
            try {
                phone.perform(line);
            } catch (RuntimeException e) {
                String shown = screens.toString();
                throw new AssertionError(shown.substring(Math.max(0, shown.length() - 3000)), e);
            }
        }
    }

    /** The screen as the start command prints it. */
    public String screen() {
        return phone.screen(false);
    }

    /** Closes the app's activities and starts it again from the launcher, as after a restart. */
    public void restart() {
        phone.close();
        phone = new Phone(new PrintStream(screens, true));
        phone.pushSource(token -> Pushes.next(server, token));
        phone.boot();
    }

    @Override
    public void close() throws Exception {
        phone.close();
        server.shutdown();
        System.clearProperty("armangar.server");
    }
}
