/*
 * Seeds a member with one skill, logs in and opens a job ad from the job ads list. The first test
 * checks the ad's text and salary range, then its skill chips: the chip for the member's own skill
 * gets the MATCHED background and the next does not. Tapping the map area must fire a geo VIEW
 * intent. The second test applies, checks that the application is stored and its sent date shown,
 * then leaves and reopens the ad. The send button must then be disabled and the application count
 * must stay at one.
 */
package app.view.employmentJob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.view.AccountSteps;

import com.armangar.app.armangar.R;
import com.google.android.material.chip.Chip;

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
import server.Jobs;

/** One job ad: shown in full with the member's match, its place opened on a map; applying to it once. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class EmploymentJobTest {

    /**
     * The chip background colour expected for a skill the member already has.
     */
    private static final int MATCHED = 0xffa5d6a7;

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        account = steps.account("sara@example.com", "09121234567", 2);
        // Gives the member the skill "Java" with skill_id 501, which the ad's first chip is
        // expected to match.
        account.entries("skills").add(new JSONObject().put("id", 1).put("skill_id", 501).put("name", "Java"));
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnMenu", "idle", "click \"آگهی‌های استخدام\"", "idle",
                "click \"برنامه‌نویس اندروید\"", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void adShowsInFullWithTheMatchingSkillMarkedAndOpensTheMap() {
        String screen = steps.screen();
        assertTrue(screen, screen.contains("داده‌پردازان پارس"));
        assertTrue(screen, screen.contains("از 15,000,000 تومان  تا  25,000,000 تومان"));
        // The requirements text includes a heading line and a blank line before the items.
        assertEquals("شرایط\n\nدست کم دو سال سابقه‌ی کار با اندروید\nآشنایی با RxJava\nکار گروهی", text(R.id.tv_requirements));

        ViewGroup skills = steps.phone.foreground().findViewById(R.id.chg_skills);
        // The ad shows three skill chips. Only the first, "Java", must get the MATCHED colour.
        assertEquals(3, skills.getChildCount());
        assertEquals("Java", ((Chip) skills.getChildAt(0)).getText().toString());
        assertEquals(MATCHED, ((Chip) skills.getChildAt(0)).getChipBackgroundColor().getDefaultColor());
        assertFalse(((Chip) skills.getChildAt(1)).getChipBackgroundColor().getDefaultColor() == MATCHED);

        steps.run("click map_viewGroup");
        // The intent is found in the screens log, so the test checks that it was fired without a
        // map app handling it.
        assertTrue(steps.screens.toString(), steps.screens.toString().contains("android.intent.action.VIEW geo:35.6997,51.338"));
    }

    @Test
    public void applyingShowsTheSentDateAndIsNotOfferedAgain() {
        steps.run("click \"فرستادن رزومه\"", "idle");
        Jobs jobs = steps.server.store().area(Jobs.class, Jobs::load);
        // 1001 is the id of the ad opened in start. A stored application for this account and that
        // ad must exist after the tap.
        assertNotNull(jobs.application(account, 1001));
        assertEquals(View.VISIBLE, steps.phone.foreground().findViewById(R.id.viewGroup_applied_detail).getVisibility());
        assertEquals("امروز", text(R.id.tv_date_sent_resume));

        // Going back and reopening the ad loads it again, so the sent date and the disabled button
        // must come from stored data rather than the earlier view.
        steps.run("back", "idle", "wait 2", "click \"برنامه‌نویس اندروید\"", "idle");
        assertEquals("امروز", text(R.id.tv_date_sent_resume));
        View send = steps.phone.foreground().findViewById(R.id.button1);
        assertFalse(send.isEnabled());
        // The count stays at one, so reopening the ad did not create a second application.
        assertEquals(1, jobs.applications.size());
    }

    private String text(int id) {
        return ((TextView) steps.phone.foreground().findViewById(id)).getText().toString();
    }
}
