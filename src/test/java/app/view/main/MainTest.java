/*
 * Exercises the main screen after a login against the server. It covers the member header and
 * badges, the poll that logs out a session the server ended, and the retry after a failed load or
 * an offline tap. It also covers every drawer and toolbar entry, the photo upload, deep links and
 * newsletter pushes. start seeds one account at step two, and most tests call logIn first because
 * foreground and fragment read whatever activity the phone currently shows. Checks that depend on
 * background work go through waitFor, which polls against the wall clock while stepping the phone.
 */
package app.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.UserSession;
import app.view.AccountSteps;
import app.view.alumniFinder.FragmentAlumni;
import app.view.changePassword.FragmentChangePassword;
import app.view.chat.ChatActivity;
import app.view.conversations.ActivityConversations;
import app.view.dashboard.FragmentDashBoard;
import app.view.dashboardOthers.ActivityDashBoardViewer;
import app.view.emailVerification.ActivityVerifyEmail;
import app.view.emailVerification.byReceivedEmail.ActivityVerifyEmailByEmail;
import app.view.employmentJobs.EmploymentJobsFragment;
import app.view.inviteFriends.ActivityInviteMyFriends;
import app.view.login.ActivityLogin;
import app.view.mobileVerification.ActivityVerifyMobile;
import app.view.newsletter.FragmentNewsletter;
import app.view.notifications.FragmentNotifications;
import app.view.reportComplaint.ReportComplaintActivity;
import app.view.resumeList.ResumeListActivity;
import app.view.searchPeople.ActivitySearchPeople;
import app.view.userList.ActivityUsers;
import app.view.userSetting.ActivitySetting;
import app.view.whoVisited.FragmentWhoVisited;

import com.armangar.app.armangar.R;
import com.tordeno.android.userName.NameEmail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import phone.MediaStoreShadow;
import phone.TaskShadowActivity;
import phone.WebViewShadow;
import server.Account;
import server.Notices;
import server.StandInServer;

/** The main screen: loading the member (and its retry), the lives poll, the drawer and toolbar, the photo, deep links, the newsletter. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {TaskShadowActivity.class, MediaStoreShadow.class, WebViewShadow.class})
public class MainTest {

    private AccountSteps steps;
    // The logged-in member. Its id appears in the share text, the deep links and the posted
    // newsletter data, and the photo test reads its image field.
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

    // Fails at once, printing the screen history, if login lands anywhere but the main screen, so
    // later assertions are not misread.
    private void logIn() {
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle");
        assertEquals(steps.screens.toString(), ActivityMain.class, foreground().getClass());
    }

    @Test
    public void mainScreenShowsTheMemberPollsBadgesAndLogsOutAnEndedSession() throws Exception {
        // Two notices are stored before login, so the first poll already counts them; the badge
        // check below expects "2".
        Notices notices = steps.server.store().area(Notices.class, Notices::new);
        notices.add(steps.server.store(), "friend_request", account, null, "یک درخواست", null);
        notices.add(steps.server.store(), "endorse", account, null, "یک تأیید", null);
        logIn();

        // The header view holds the name as child 0 and the email as child 1.
        NameEmail header = (NameEmail) foreground().findViewById(R.id.userEmail);
        assertEquals("سارا رضایی", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("sara@example.com", ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, foreground().findViewById(R.id.nav_verify_email).getVisibility());
        assertEquals(View.VISIBLE, foreground().findViewById(R.id.nav_verify_mobile).getVisibility());
        assertTrue(fragment() instanceof FragmentDashBoard);

        // badgeNum is read by reflection. Conversations has nothing unread, so its field stays
        // null rather than "0".
        waitFor(() -> "2".equals(ReflectionHelpers.getField(foreground().findViewById(R.id.btnNotifications), "badgeNum")));
        assertNull(ReflectionHelpers.getField(foreground().findViewById(R.id.btnConversations), "badgeNum"));

        // The server ends the session (as after a password change elsewhere): the next poll logs out.
        for (server.Store.Session session : steps.server.store().sessionsOf(account.id)) {
            steps.server.store().closeSession(session.token);
        }
        // Both the logout flag and the prompt text are awaited, since the poll runs on the real
        // clock and a single idle step would not reach it.
        waitFor(() -> !UserSession.isLoggedIn() && shows("برای دیدن"));
        steps.run("click \"ورود به آرمانگر\"", "idle");
        assertEquals(steps.screens.toString(), ActivityLogin.class, foreground().getClass());
    }

    @Test
    public void aFailedFirstLoadShowsTheRetryWhichLoadsTheMember() {
        // The working handler is kept so it can be put back before the retry.
        StandInServer.Handler call = steps.server.route("/users/call.json");
        // Every member load now throws, so the first load after login fails; the "wait 4" below
        // gives that failure time to show the retry.
        steps.server.route("/users/call.json", ex -> {
            throw new IllegalStateException("the server is down");
        });
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle", "wait 4");
        assertTrue(steps.screen(), shows("تلاش مجدد"));

        // Restoring the saved handler is what lets the retry load the member and bring back the
        // dashboard.
        steps.server.route("/users/call.json", call);
        steps.run("click \"تلاش مجدد\"", "idle");
        assertTrue(steps.screens.toString(), fragment() instanceof FragmentDashBoard);
        assertFalse(steps.screen(), shows("تلاش مجدد"));
    }

    @Test
    public void aTapWhileOfflineOffersTheRetryWhichBringsTheScreenBack() {
        logIn();
        // With the network off, the notifications tap fails; the network is back on before the
        // retry is clicked, so the retry succeeds.
        steps.run("network off", "click btnNotifications", "idle", "wait 4", "network on", "click \"تلاش مجدد\"", "idle");
        // A visible drawer layout shows the main screen was restored rather than left on the error
        // view.
        assertEquals(View.VISIBLE, foreground().findViewById(R.id.drawer_layout).getVisibility());
        assertFalse(steps.screen(), shows("تلاش مجدد"));
        steps.run("click btnNotifications", "idle");
        assertTrue(steps.screens.toString(), fragment() instanceof FragmentNotifications);
    }

    @Test
    public void everyDrawerAndToolbarEntryOpensItsScreen() {
        logIn();
        // Each row pairs a clickable id with the screen it should open. A null, as for userEmail,
        // means no screen is checked and no back is pressed, so the drawer stays open for the next
        // row.
        Object[][] entries = {
                {"nav_connections", ActivityUsers.class}, {"nav_my_requests", ActivityUsers.class},
                {"nav_employment_jobs", EmploymentJobsFragment.class}, {"nav_who_visited", FragmentWhoVisited.class},
                {"nav_alumni_finder", FragmentAlumni.class}, {"nav_peopleYouMayKnow", ActivityUsers.class},
                {"nav_searchPeople", ActivitySearchPeople.class}, {"nav_downloadResume", ResumeListActivity.class},
                {"nav_invite_my_friends", ActivityInviteMyFriends.class}, {"nav_reportComplaint", ReportComplaintActivity.class},
                {"userEmail", null},
                {"nav_verify_email", ActivityVerifyEmail.class}, {"nav_verify_mobile", ActivityVerifyMobile.class},
                {"nav_setting", ActivitySetting.class}, {"nav_change_password", FragmentChangePassword.class},
                {"nav_blocked_user", ActivityUsers.class}};
        for (Object[] entry : entries) {
            // openDrawer clicks the menu only when the drawer is closed, which it may not be after
            // the userEmail row.
            openDrawer();
            steps.run("click " + entry[0], "idle");
            if (entry[1] != null) {
                assertOpen(entry);
                steps.run("back", "idle");
            }
        }
        openDrawer();
        // The recommend entry is clicked right after userEmail. It must leave the app with the
        // showcase address, which shows up in the screen history.
        steps.run("click userEmail", "click nav_recommend_app", "idle");
        assertTrue(steps.screens.toString(), steps.screens.toString().contains("https://app-showcase.example/mobile"));
        steps.run("click nav_my_profile", "idle");
        assertTrue(fragment() instanceof FragmentDashBoard);

        Object[][] toolbar = {
                {"btnNotifications", FragmentNotifications.class}, {"btnConversations", ActivityConversations.class},
                {"btnWaitedRequests", ActivityUsers.class}};
        for (Object[] entry : toolbar) {
            steps.run("click " + entry[0], "idle");
            assertOpen(entry);
            steps.run("back", "idle");
        }
        steps.run("click btn_share", "idle");
        // The share must carry the profile address ending in the member's id.
        assertTrue(steps.screens.toString(), steps.screens.toString().contains("http://profiles.example/" + account.id));

        // Two backs separated by short waits must leave no activity in the foreground, so back
        // from the dashboard finishes the main screen.
        steps.run("back", "wait 0.25", "back", "wait 0.4");
        assertNull(steps.screens.toString(), foreground());
    }

    @Test
    public void aPickedPhotoIsCroppedUploadedAndShownInTheDrawerAndDashboard() throws Exception {
        logIn();
        // The drawables are captured before the pick so that loaded can tell a new picture from
        // the old one.
        Drawable drawerBefore = drawable(R.id.drawer_header_avatar);
        Drawable dashboardBefore = drawable(R.id.user_profile_photo);
        // pick hands the photo file to the next picker request. The avatar is clicked with the
        // drawer open.
        steps.run("click btnMenu", "idle", "pick stubs/phone/examples/photo.png", "click drawer_header_avatar", "idle");

        assertFalse(steps.serverLog.toString(), account.image.isEmpty());
        BufferedImage stored;
        // The stored image address uses the public base address, so it is rewritten to the local
        // server's url to fetch the uploaded file.
        try (InputStream in = new URL(account.image.replace("https://api.example", steps.server.url())).openStream()) {
            stored = ImageIO.read(in);
        }
        assertNotNull(stored);
        // The upload must be cropped to 80 by 80 pixels.
        assertEquals(80, stored.getWidth());
        assertEquals(80, stored.getHeight());
        waitFor(() -> loaded(R.id.drawer_header_avatar, drawerBefore) && loaded(R.id.user_profile_photo, dashboardBefore));
        String log = steps.serverLog.toString();
        // Both image views must have fetched the new picture from the server's image path.
        assertTrue(log, log.contains("GET /users/image.jpg"));
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        // A second account supplies the ids for the conversation and user links.
        Account other = steps.account("ali@example.com", "09127654321", 2);
        logIn();
        Object[][] links = {
                {"https://app.example/connections", ActivityUsers.class},
                {"https://app.example/alumni", FragmentAlumni.class},
                {"https://app.example/conversation/" + other.id, ChatActivity.class},
                {"https://app.example/user/" + other.id, ActivityDashBoardViewer.class},
                {"https://app.example/network-requests", ActivityUsers.class},
                {"https://app.example/active-email/abc123", ActivityVerifyEmailByEmail.class},
                {"https://app.example/cvs", ResumeListActivity.class}};
        // Links are opened one after another with no back in between; each check reads whatever is
        // newest in the foreground.
        for (Object[] link : links) {
            steps.run("link " + link[0], "idle");
            assertOpen(link);
        }
    }

    @Test
    public void backFromTheScreenALinkOpenedReturnsToTheDashboard() {
        logIn();
        // The wait lets the opened screen settle. Back must then land on the main screen's
        // dashboard rather than close the app.
        steps.run("link https://app.example/connections", "idle", "wait 4", "back", "idle");
        assertEquals(steps.screens.toString(), ActivityMain.class, foreground().getClass());
        assertTrue(steps.screens.toString(), fragment() instanceof FragmentDashBoard);
        steps.run("link https://app.example/alumni", "idle", "back", "idle");
        assertTrue(steps.screens.toString(), fragment() instanceof FragmentDashBoard);
    }

    @Test
    public void aNewsletterPushOpensThePagePostedWithTheMemberId() {
        logIn();
        // The push carries the type, title, body and url. The notification step taps it by its
        // title.
        steps.run("push message_id=n1 type=NEWSLETTER title=خبرنامه body=\"خبرنامه این هفته\" url=https://app.example/newsletters/12",
                "notification خبرنامه", "idle");
        assertTrue(steps.screens.toString(), fragment() instanceof FragmentNewsletter);
        WebView web = (WebView) foreground().findViewById(R.id.web_view);
        WebViewShadow shadow = (WebViewShadow) Shadow.extract(web);
        assertEquals("https://app.example/newsletters/12", shadow.getLastLoadedUrl());
        // The page must be posted exactly "user_id=" followed by the member's id.
        assertEquals("user_id=" + account.id, shadow.getPostedData());
    }

    // Activity classes are compared with the foreground, and any other class with the fragment in
    // the holder; an empty holder compares as null. The message keeps only the last 2000
    // characters of history: a 5000-character history is cut from 3000, and a shorter one is kept
    // whole.
    private void assertOpen(Object[] entry) {
        Class<?> wanted = (Class<?>) entry[1];
        String shown = steps.screens.toString();
        if (Activity.class.isAssignableFrom(wanted)) {
            assertEquals(entry[0] + "\n" + shown.substring(Math.max(0, shown.length() - 2000)), wanted, foreground().getClass());
        } else {
            assertEquals(entry[0] + "\n" + shown.substring(Math.max(0, shown.length() - 2000)), wanted,
                    fragment() == null ? null : fragment().getClass());
        }
    }

    /** Opens the drawer unless the last entry left it open. */
    private void openDrawer() {
        DrawerLayout drawer = (DrawerLayout) foreground().findViewById(R.id.drawer_layout);
        // The drawer is anchored on the right edge, so that is the side checked.
        if (!drawer.isDrawerOpen(Gravity.RIGHT)) {
            steps.run("click btnMenu", "idle");
        }
    }

    private Drawable drawable(int id) {
        return ((ImageView) foreground().findViewById(id)).getDrawable();
    }

    /** The image view shows a new picture: a decoded bitmap, not the one before, the spinning placeholder nor the error drawable. */
    private boolean loaded(int id, Drawable before) {
        Drawable drawable = drawable(id);
        // The comparison is by identity, so the same drawable object counts as not loaded even if
        // it was redrawn.
        return drawable instanceof BitmapDrawable && drawable != before;
    }

    private boolean shows(String text) {
        return steps.screen().contains(text);
    }

    private Activity foreground() {
        return steps.phone.foreground();
    }

    private Fragment fragment() {
        // The cast fails if the foreground is not a FragmentActivity, and the result is null when
        // the holder is empty.
        return ((FragmentActivity) foreground()).getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /** Runs the phone (the lives poll and image loads run on the real clock) until the condition holds, at most 15 s. */
    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        // Each round advances the phone 0.3 s and idles it. On timeout the error carries the
        // screen and the server log.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 15 s:\n" + steps.screen() + "\n" + steps.serverLog);
            }
            steps.run("wait 0.3", "idle");
        }
    }
}
