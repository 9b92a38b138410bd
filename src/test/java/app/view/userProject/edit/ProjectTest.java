/*
 * Walks one project through the dashboard's project section. It checks the empty form, then
 * creates a project with an occupation from the spinner and a picked member dragged above the
 * owner. It then edits the project to remove a member and deletes it through a confirmation
 * dialog. After each step it reads the Account's projects entries to see what the server stored,
 * with serverLog as the failure message so that a miss shows the requests made.
 */
package app.view.userProject.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.ProfileSteps;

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

/** Project: the form's check, add with an occupation and a member moved to the top, edit (a member removed), delete. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ProjectTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        account = ProfileSteps.openDashboard(steps);
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void addEditAndDeleteAProjectWithItsMembers() throws Exception {
        // btn_add#4 opens the project form, as the missing-title message that follows shows; a
        // blank save must stop there.
        steps.run("click btn_add#4", "idle", "click button1", "idle");
        assertTrue(steps.screen(), steps.screen().contains("عنوان پروژه را وارد کنید"));

        // The #2 on the picked name and on handler marks the second view with that text or id.
        // Dragging handler#2 onto handler#1 is what puts the picked member first and the owner
        // second in the saved members array.
        steps.run("type et_project_title اپ کاریابی", "click spinner", "idle", "click \"آموزش\"", "idle",
                "click btn_add_member", "idle", "type picker_search علی", "idle", "click \"علی\"#2", "idle",
                "drag handler#2 handler#1", "click button1", "idle");
        // Exactly one project must be stored after the first successful save.
        assertEquals(steps.serverLog.toString(), 1, account.entries("projects").size());
        JSONObject saved = account.entries("projects").get(0);
        assertEquals("آموزش", saved.getString("occupation_name"));
        assertEquals(2, saved.getJSONArray("members").length());
        assertEquals("علی", saved.getJSONArray("members").getJSONObject(0).getString("name"));
        assertEquals("سارا رضایی", saved.getJSONArray("members").getJSONObject(1).getString("name"));
        // The owner row must carry the account's id, so the member list links back to the user
        // instead of holding only a name.
        assertEquals("the owner is linked", account.id, saved.getJSONArray("members").getJSONObject(1).optString("id"));
        assertTrue(steps.screen(), steps.screen().contains("tv_title: \"اپ کاریابی\""));

        // After wait 2 the entry is reopened and btn_delete#2 removes the picked member, so after
        // the save only the owner is left.
        steps.run("wait 2", "click \"اپ کاریابی\"", "idle", "click btn_delete#2", "idle", "click button1", "idle");
        JSONArray members = account.entries("projects").get(0).getJSONArray("members");
        assertEquals(steps.serverLog.toString(), 1, members.length());
        assertEquals("سارا رضایی", members.getJSONObject(0).getString("name"));

        // btn_delete with no index deletes the whole project once the confirmation is clicked;
        // both the stored entry and its title on screen must be gone.
        steps.run("wait 2", "click \"اپ کاریابی\"", "idle", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertTrue(steps.serverLog.toString(), account.entries("projects").isEmpty());
        assertFalse(steps.screen(), steps.screen().contains("اپ کاریابی"));
    }
}
