/*
 * Tests the logged-in member's own dashboard. Each test first sets data on the account or on the
 * server's routes and then calls logIn(). logIn() boots the phone, signs in and checks that the
 * main activity is in front. That order matters because the dashboard loads when it is reached.
 * The tests cover the profile summary with every section filled, a failed load that offers a
 * retry, the wizard cards, and a friend-suggestion card whose acceptance creates a network link.
 */
package app.view.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.NetworkSteps;
import app.view.main.ActivityMain;
import app.view.emailVerification.ActivityVerifyEmail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import phone.TaskShadowActivity;
import server.Account;
import server.Network;
import server.StandInServer;

/** The own dashboard: the profile summary and its sections, a retry after a failed load, the wizard cards. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class DashboardTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        account = steps.account("sara@example.com", "09121234567", 2);
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    /**
     * Fails at once, listing the screens seen, if login did not land on ActivityMain.
     */
    private void logIn() {
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle");
        assertEquals(steps.screens.toString(), ActivityMain.class, steps.phone.foreground().getClass());
    }

    @Test
    public void dashboardShowsTheSummaryTheResumePercentageAndEverySection() throws Exception {
        account.headline = "برنامه‌نویس اندروید";
        account.description = "ده سال کار با جاوا";
        // Every section gets one entry so that the loop below can find each name on screen.
        account.entries("experiences").add(new JSONObject().put("id", 1).put("value", 7).put("name", "شرکت نمونه")
                .put("position_id", 3).put("position", "برنامه‌نویس").put("start_date", "1395-01-01").put("end_date", ""));
        account.entries("skills").add(new JSONObject().put("id", 2).put("skill_id", 5).put("name", "جاوا")
                .put("endorses", 0).put("proficiency", 3));
        account.entries("languages").add(new JSONObject().put("id", 3).put("lng_id", 2).put("lng", "انگلیسی").put("proficiency", 4));
        account.entries("schools").add(new JSONObject().put("id", "4").put("degree", "bachelor").put("field_id", 9)
                .put("field", "مهندسی کامپیوتر").put("school_id", 11).put("name", "دانشگاه کاشان").put("start_date", "1390-01-01"));
        account.entries("certifications").add(new JSONObject().put("id", 5).put("name", "گواهی شبکه").put("authority", "سیسکو")
                .put("start_date", "1396-01-01"));
        account.entries("courses").add(new JSONObject().put("id", 6).put("name", "دوره الگوریتم").put("number", "CS101"));
        account.entries("projects").add(new JSONObject().put("id", "7").put("name", "پروژه فروشگاه").put("members", new JSONArray()));
        account.entries("publications").add(new JSONObject().put("id", "8").put("name", "مقاله معماری").put("publisher", "نشر نمونه")
                .put("authors", new JSONArray()));
        account.entries("scores").add(new JSONObject().put("id", 9).put("name", "آیلتس").put("score", "7.5").put("score_date", "1397-01-01"));
        logIn();

        String screen = steps.screen();
        assertTrue(screen, screen.contains("tv_name: \"سارا رضایی\""));
        assertTrue(screen, screen.contains("tv_headline: \"برنامه‌نویس اندروید\""));
        // Names, email, mobile, city (none), headline, description, photo (none): 5 of 7.
        assertTrue(screen, screen.contains("% 71"));
        for (String entry : new String[]{"ده سال کار با جاوا", "شرکت نمونه", "جاوا", "انگلیسی", "دانشگاه کاشان",
                "گواهی شبکه", "دوره الگوریتم", "پروژه فروشگاه", "مقاله معماری", "آیلتس"}) {
            assertTrue(entry + "\n" + screen, screen.contains(entry));
        }
    }

    @Test
    public void aFailedLoadOffersRetryWhichLoadsTheDashboard() {
        logIn();
        // Keeps the working handler so it can be put back before the retry.
        StandInServer.Handler call = steps.server.route("/users/call.json");
        // From here every call.json request throws, so any dashboard load fails.
        steps.server.route("/users/call.json", ex -> {
            throw new IllegalStateException("the server is down");
        });
        // Skipping a card reloads the dashboard, which now fails (the last one stays on screen);
        // the profile entry of the drawer opens a new dashboard, whose load fails.
        steps.run("click btn_close", "idle", "click btn_close", "idle", "click btn_negative", "idle",
                "click btnMenu", "idle", "click nav_my_profile", "idle");
        // The retry label must show and the name must not, which proves the new dashboard failed
        // instead of showing earlier data.
        assertTrue(steps.screen(), steps.screen().contains("تلاش مجدد"));
        assertFalse(steps.screen(), steps.screen().contains("tv_name: \"سارا رضایی\""));

        // Putting the handler back lets the retry below succeed.
        steps.server.route("/users/call.json", call);
        steps.run("click \"تلاش مجدد\"", "idle");
        String screen = steps.screen();
        assertFalse(screen, screen.contains("تلاش مجدد"));
        assertTrue(screen, screen.contains("tv_name: \"سارا رضایی\""));
    }

    @Test
    public void wizardCardsCanBeClosedSkippedAndAccepted() throws Exception {
        // With a language stored, the server has five cards: photo, headline, experience, school, skill.
        account.entries("languages").add(new JSONObject().put("id", 3).put("lng_id", 2).put("lng", "انگلیسی").put("proficiency", 4));
        logIn();
        String screen = steps.screen();
        assertTrue(screen, screen.contains("ایمیل شما هنوز تأیید نشده است"));

        steps.run("click btn_close", "idle", "click btn_close", "idle");
        screen = steps.screen();
        assertFalse(screen, screen.contains("ایمیل شما هنوز تأیید نشده است"));
        assertTrue(screen, screen.contains("tv_header: \"عکس پروفایل\""));

        steps.run("click btn_negative", "idle");
        assertTrue(steps.serverLog.toString(), steps.serverLog.toString().contains("/wizards/action/profile.json {_tkn_="));
        // The skip reloads the dashboard: the server no longer offers the photo card (4 cards
        // left), the closed cards come back as the email and mobile are still unverified.
        String log = steps.serverLog.toString();
        // Takes the last multi-select.json entry in the server log, which is the request made by
        // the reload, cut at its line end.
        String lastWizards = log.substring(log.lastIndexOf("/wizards/multi-select.json")).split("\n")[0];
        // That entry ends with the count the server returned: 5 cards minus the skipped photo card
        // gives 4.
        assertTrue(lastWizards, lastWizards.endsWith("[4 items]"));
        assertTrue(steps.screen(), steps.screen().contains("ایمیل شما هنوز تأیید نشده است"));

        // Accepting the email card must open email verification.
        steps.run("click btn_positive", "idle");
        assertEquals(steps.screens.toString(), ActivityVerifyEmail.class, steps.phone.foreground().getClass());
    }

    @Test
    public void anAcceptedFriendCardSendsTheRequestAndDoesNotComeBack() throws Exception {
        // Sara and Farid went to one school, so the server suggests him.
        Account farid = NetworkSteps.member(steps, "فرید", "احمدی", "farid@example.com", "09351112244");
        NetworkSteps.school(steps, account, 11, "دانشگاه تهران", "کامپیوتر", "2010-09-01");
        NetworkSteps.school(steps, farid, 11, "دانشگاه تهران", "کامپیوتر", "2010-09-01");
        logIn();
        steps.run("click btn_close", "idle", "click btn_close", "idle");
        assertTrue(steps.screen(), steps.screen().contains("فرید احمدی را می‌شناسید؟"));

        steps.run("click btn_positive", "idle");
        assertNotNull(steps.serverLog.toString(), Network.of(steps.server.store()).link(account.id, farid.id));
        // Reopening the profile from the drawer and closing the two verification cards again
        // brings up the remaining cards; the suggested member's name must not appear now that a
        // link exists.
        steps.run("click btnMenu", "idle", "click \"پروفایل\"", "idle", "click btn_close", "idle", "click btn_close", "idle");
        assertFalse(steps.screen(), steps.screen().contains("فرید احمدی"));
    }
}
