/*
 * Walks the first sign-up form from the login screen. The form must refuse to advance while the
 * first name is empty and again while no province is chosen. A complete form must then create the
 * account on the server and open the second sign-up step.
 */
package app.view.signUp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.signUp2.ActivitySignUp2;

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

/** Sign-up step 1: the form's checks, the address from the server's lookups, the account created. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class SignUp1Test {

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
    public void formReportsEmptyNameAndMissingProvinceThenCreatesTheAccount() {
        steps.phone.boot();
        // Every field except the first name is filled, so the only error expected is the one
        // asking for a first name.
        steps.run("click btn_sign_up", "idle", "type et_last_name رضایی", "type et_email sara@example.com",
                "type et_password secret1", "type et_mobile 09121234567", "click \"زن\"", "click btn_next", "idle");
        assertTrue(steps.screen(), steps.screen().contains("textinput_error: \"نام را وارد کنید\""));

        // With the name filled, next is pressed twice with no province chosen; the province error
        // must then be shown.
        steps.run("type et_first_name سارا", "click btn_next", "idle", "click btn_next", "idle");
        assertTrue(steps.screen(), steps.screen().contains("textinput_error: \"استان را انتخاب کنید\""));

        // Province and city are picked from lists filled by the server's lookups, and choosing
        // both lets next succeed.
        steps.run("click et_province", "idle", "click \"اصفهان\"", "idle",
                "click et_city", "idle", "click \"کاشان\"", "idle", "click btn_next", "idle");
        assertEquals(steps.screens.toString(), ActivitySignUp2.class, steps.phone.foreground().getClass());
        // The stored account must carry the typed first name and the gender set by the female
        // option. It must also hold the picked city as id 6 and a step count of 1, since only the
        // first step is done.
        Account account = steps.server.store().findByEmail("sara@example.com");
        assertNotNull(steps.serverLog.toString(), account);
        assertEquals("سارا", account.firstName);
        assertEquals("female", account.gender);
        assertEquals(Integer.valueOf(6), account.cityId);
        assertEquals(1, account.step);
    }
}
