/*
 * Runs the alumni screen, opened from the main menu, with reza logged in. The screen lists members
 * who share one of the logged-in member's schools under that school. Each test stores accounts and
 * school entries on the server before boot, then logs in, opens the menu item and reads the
 * printed screen. A fresh AccountSteps per test means the server starts each test with no
 * accounts.
 */
package app.view.alumniFinder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.NetworkSteps;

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

/** Alumni of my schools (alumni/find.json), computed from the members' stored schools. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class AlumniTest {

    private AccountSteps steps;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void membersOfMySchoolAreListedUnderIt() throws Exception {
        Account sara = NetworkSteps.sara(steps);
        Account reza = NetworkSteps.reza(steps);
        Account ali = NetworkSteps.member(steps, "علی", "احمدی", "ali@example.com", "09131112233");
        // reza and sara share school id 12 while ali has only 14, so sara is expected under reza's
        // school and ali's school should not appear at all.
        NetworkSteps.school(steps, reza, 12, "دانشگاه تهران", "مهندسی کامپیوتر", "2010-09");
        NetworkSteps.school(steps, sara, 12, "دانشگاه تهران", "مهندسی کامپیوتر", "2010-09");
        NetworkSteps.school(steps, ali, 14, "دانشگاه شیراز", "ریاضی", "2011-09");
        // Boot comes after all accounts and schools are stored, so the first request already sees
        // them.
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run("click btnMenu", "idle", "click \"یافتن هم‌دانشگاهی‌ها\"", "idle");

        String screen = steps.screen();
        assertTrue(screen, screen.contains("دانشگاه تهران"));
        assertTrue(screen, screen.contains("سارا رضایی"));
        // ali shares no school with reza, so neither his name nor his school may be listed.
        assertFalse(screen, screen.contains("علی احمدی"));
        assertFalse(screen, screen.contains("دانشگاه شیراز"));
    }

    @Test
    public void withoutSchoolsTheScreenAsksForOne() {
        // reza is created with no school entries.
        NetworkSteps.reza(steps);
        steps.phone.boot();
        steps.run(NetworkSteps.login("reza@example.com"));
        steps.run("click btnMenu", "idle", "click \"یافتن هم‌دانشگاهی‌ها\"", "idle");

        // The server log must show the NO_SCHOOLS answer, proving the app asked the server, and
        // the screen must then show its prompt to add a school.
        assertTrue(steps.serverLog.toString(), steps.serverLog.toString().contains("NO_SCHOOLS"));
        assertTrue(steps.screen(), steps.screen().contains("هنوز سابقه تحصیلی در پروفایل نیست"));
    }
}
