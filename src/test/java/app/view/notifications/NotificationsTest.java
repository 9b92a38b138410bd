/*
 * Stores one message notice from a second member to the logged-in account. Before each test it
 * logs in and opens the notifications list. Tests read the notice returned by the Notices area
 * directly: its read flag after opening it, and whether any notices remain after deleting it,
 * including when the network is cut. One test leaves for another screen and returns to check that
 * the list shows again.
 */
package app.view.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.view.AccountSteps;
import app.view.NetworkSteps;
import app.view.dashboardOthers.ActivityDashBoardViewer;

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
import server.Notices;
import server.Store;

/** Notifications: listed from the server; opening one marks it read and opens its sender; deleting one, and its error. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class NotificationsTest {

    private AccountSteps steps;
    private Notices notices;
    /**
     * The notice returned when it was added, whose read flag and recipient id the tests check.
     */
    private Notices.Notice notice;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        Account sara = steps.account("sara@example.com", "09121234567", 2);
        // The sender whose profile opening the notice must show.
        Account ali = NetworkSteps.member(steps, "علی", "کریمی", "ali@example.com", "09121111111");
        Store store = steps.server.store();
        notices = store.area(Notices.class, Notices::new);
        notice = notices.add(store, "message", sara, ali, "گزارش آماده است؟", null);
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnNotifications", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void openingANotificationMarksItReadAndOpensItsSender() {
        assertTrue(steps.screens.toString(), steps.screen().contains("گزارش آماده است؟"));
        steps.run("click \"گزارش آماده است؟\"", "idle");
        // The read flag must be set on the server by opening the notice, before its sender's
        // profile is checked.
        assertTrue(steps.serverLog.toString(), notice.read);
        assertEquals(steps.screens.toString(), ActivityDashBoardViewer.class, steps.phone.foreground().getClass());
        assertTrue(steps.screen(), steps.screen().contains("علی کریمی"));
    }

    @Test
    public void theListShowsAgainOnReturnFromAnotherScreen() {
        // After visiting another drawer screen and coming back, the list must be shown again.
        steps.run("click btnMenu", "idle", "click \"بازدیدکنندگان پروفایل\"", "idle", "back", "idle");
        assertTrue(steps.screens.toString(), steps.screen().contains("گزارش آماده است؟"));
    }

    @Test
    public void deletedNotificationLeavesTheServer() {
        steps.run("click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        // Only one notice was stored for the recipient, so an empty list means the delete reached
        // the server.
        assertTrue(steps.serverLog.toString(), notices.of(notice.toId).isEmpty());
    }

    @Test
    public void aDeleteThatFailsShowsItsError() {
        // With the network off, the confirmed delete must show the connection error and leave the
        // single notice on the server.
        steps.run("network off", "click btn_delete", "idle", "click \"بله، حذف شود\"", "idle");
        assertTrue(steps.screen(), steps.screen().contains("اتصال به اینترنت برقرار نیست"));
        assertEquals(1, notices.of(notice.toId).size());
    }
}
