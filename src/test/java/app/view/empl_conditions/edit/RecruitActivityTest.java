/*
 * Logs in and opens the recruitment settings card, which must bring up RecruitActivity. The form
 * is saved with contract types, salary, seeker location and a province. The Recruit record in the
 * server's Jobs area and the views on the card and in the reopened form are then checked. Two
 * failure tests show a refused save leaves the stored contract types at ["full"]. A refusal from
 * the server keeps the form open, and so does a salary too large to read. Jobs is re-read from the
 * store on each jobs() call.
 */
package app.view.empl_conditions.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import app.view.AccountSteps;

import com.armangar.app.armangar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import phone.TaskShadowActivity;
import server.Account;
import server.Jobs;

/** Recruitment conditions: edited from the profile's card, stored, shown on the card and in the form again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class RecruitActivityTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        account = steps.account("sara@example.com", "09121234567", 2);
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click fragment_recruit_setting", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void savedConditionsAreStoredAndShownOnTheCardAndInTheForm() {
        assertEquals(steps.screens.toString(), RecruitActivity.class, steps.phone.foreground().getClass());
        // Clicking full unchecks it, since the stored types end up as only "part". The province is
        // picked by name from a list opened with btn_add_province.
        steps.run("click chb_contract_type_full", "click chb_contract_type_part", "type et_salary 200000000",
                "click rb_seeker_location_selective", "click btn_add_province", "idle", "click \"اصفهان\"", "idle",
                "click \"ذخیره\"", "idle");

        Jobs.Recruit recruit = jobs().recruit(account);
        assertEquals(Collections.singletonList("part"), recruit.contractTypes);
        assertEquals("selective", recruit.seekerLocation);
        // The province is stored as a numeric id, not as the name that was clicked.
        assertEquals(Collections.singletonList(2), recruit.provinces);
        // The stored salary is ten times the amount typed, while the card shows the typed amount
        // with thousands grouping.
        assertEquals(2000000000, recruit.salary);
        assertEquals("200,000,000 تومان", text(R.id.tv_salary));
        assertTrue(steps.screen(), steps.screen().contains("text: \"اصفهان\""));

        // Reopening the card loads the saved values back into the form's check boxes and radio
        // buttons.
        steps.run("click fragment_recruit_setting", "idle");
        assertTrue(checked(R.id.chb_contract_type_part));
        assertTrue(!checked(R.id.chb_contract_type_full));
        assertTrue(checked(R.id.rb_seeker_location_selective));
    }

    @Test
    public void conditionsWithoutAContractTypeAreRefused() {
        // full is the only type checked at first, so clicking it leaves no contract type. The save
        // is still sent.
        steps.run("click chb_contract_type_full", "click \"ذخیره\"", "idle");

        assertEquals(steps.screen(), RecruitActivity.class, steps.phone.foreground().getClass());
        assertEquals(Collections.singletonList("full"), jobs().recruit(account).contractTypes);
        // The request reached setRecruitSettings.json and the log mentions contract_type, so the
        // refusal came from the server, not from the form.
        assertTrue(steps.serverLog.toString(), steps.serverLog.toString().contains("setRecruitSettings.json")
                && steps.serverLog.toString().contains("contract_type"));
    }

    @Test
    public void aSalaryTooLargeToReadShowsAnErrorOnTheForm() {
        // The salary has 11 digits, above Integer.MAX_VALUE (2147483647). The form shows the
        // salary error and nothing is stored.
        steps.run("click chb_contract_type_part", "type et_salary 99999999999", "click \"ذخیره\"", "idle");

        assertEquals(steps.screen(), RecruitActivity.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("حقوق درخواستی را وارد کنید"));
        assertEquals(Collections.singletonList("full"), jobs().recruit(account).contractTypes);
    }

    private Jobs jobs() {
        // Uses Jobs::load as the factory for the store's Jobs area.
        return steps.server.store().area(Jobs.class, Jobs::load);
    }

    private String text(int id) {
        // Reads the view from the current foreground activity. A missing id or a view that isn't a
        // TextView makes the cast or call throw.
        return ((TextView) steps.phone.foreground().findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        // Same lookup as text(id), cast to CompoundButton so that check boxes and radio buttons
        // can both be read.
        return ((CompoundButton) steps.phone.foreground().findViewById(id)).isChecked();
    }
}
