/*
 * Hosts the app's main screen: a right-side navigation drawer, toolbar badge buttons and a
 * fragment container (fragmentHolder) whose root is the dashboard. State flows from MainViewModel
 * through handleState, which drives the loading, error and login views, the badges, the drawer
 * header and deep-link routing. Subscriptions to the view state, to back presses and to the
 * EventBus are built in onStart and torn down in onStop, so they only live while the screen is
 * visible. Drawer and toolbar clicks either swap fragments inside fragmentHolder or start other
 * activities. An avatar tap runs an image-crop flow whose result is uploaded through the
 * ViewModel.
 */
package app.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;

import app.application.service.SyncAccountHelper;
import app.di.AppComponentHolder;
import app.di.component.MainSubcomponentImpl;
import app.garvoVio.UserType;
import app.garvoVio.model.EmploymentJob;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.ToolbarBadges;
import app.garvoVio.mvi.MainActivityViewState;
import app.exception.NetworkException;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.navigation.EventBus;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.util.UserSession;
import app.view.alumniFinder.FragmentAlumni;
import app.view.base.BaseActivity;
import app.view.changePassword.FragmentChangePassword;
import app.view.chat.ChatActivity;
import app.view.conversations.ActivityConversations;
import app.view.dashboard.FragmentDashBoard;
import app.view.dashboardOthers.ActivityDashBoardViewer;
import app.view.emailVerification.ActivityVerifyEmail;
import app.view.emailVerification.byReceivedEmail.ActivityVerifyEmailByEmail;
import app.view.employmentJob.EmploymentJobFragment;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.android.userName.NameEmail;
import com.tordeno.androidToolbarBadgeButton.BadgeButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.logging.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Timed;

import org.parceler.Parcels;

import widget.toast.custom.ToastFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityMain extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the analytics screen name and as the EventBus subscription key; onStart
     * subscribes and onStop disposes under this same value, so the two must stay identical.
     */
    private final String tag = ActivityMain.class.getSimpleName();

    /**
     * Collects the Rx subscriptions made in onStart; onStop clears it rather than disposing it, so
     * the same container can accept new subscriptions on the next start.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A single toast built once in onCreate, so showExitToast and exitApp act on the same instance
     * and the exit path can cancel the hint that is still showing.
     */
    private Toast toast;

    /**
     * Receives a value on each back press that reaches the root of the back stack; the chain built
     * in onStart turns these presses into the exit hint and the exit itself.
     */
    private io.reactivex.i.b_2<Object> backPressSubject = io.reactivex.i.b_2.b();

    /**
     * One shared status view for the loading indicator, network retry, error message with retry
     * and the login prompt; whichever call comes last decides what it shows.
     */
    @BindView(R.id.masterErrorMessage)
    ErrorMessage errorMessage;
    @BindView(R.id.version_name)
    AppCompatTextView tvVersionName;
    @BindView(R.id.btnNotifications)
    BadgeButton btnNotifications;
    @BindView(R.id.btnWaitedRequests)
    BadgeButton btnInvitations;
    @BindView(R.id.btnConversations)
    BadgeButton btnConversation;
    @BindView(R.id.toolbarMain)
    Toolbar toolbar;

    /**
     * Tapping this avatar routes through onClick to startCropImage, and handleState reloads it
     * from the user's image URL.
     */
    @BindView(R.id.drawer_header_avatar)
    AppCompatImageView drawerAvatar;

    /**
     * Its drawer is always opened and closed on the right edge (Gravity.RIGHT); when offline,
     * updateDrawerVisibility hides the whole layout.
     */
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;

    @BindView(R.id.root) View root;

    /**
     * Obtained through ViewModelProviders with a factory from the main subcomponent, so the
     * instance survives configuration changes while this activity's subscriptions are rebuilt on
     * each start.
     */
    private MainViewModel viewModel;

    /**
     * Starts this screen as the sole activity of a fresh task; any failure while starting is
     * logged and swallowed, so callers get no exception.
     */
    public static void start(Activity activity) {
        try {
            Intent intent = new Intent(activity, ActivityMain.class);
            // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
            // back from here cannot return to the caller.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        toast = ToastFactory.make(this, getString(R.string.press_twice_to_exit));
        // The factory comes from a newly built subcomponent, but ViewModelProviders hands back any
        // MainViewModel already stored for this activity instead of creating another.
        viewModel = ViewModelProviders
                .of(this, MainSubcomponentImpl.builder().appComponent(AppComponentHolder.peekInstance().getComponent()).build().viewModelFactory())
                .get(MainViewModel.class);

        // The navigation scroll view is widened to the width given by AppUtils.getMaxMenuWidth
        // before anything is shown.
        ScrollView homeDagger = findViewById(R.id.nav_scroll_view);
        ViewGroup.LayoutParams lp = homeDagger.getLayoutParams();
        lp.width = AppUtils.getMaxMenuWidth(this);
        homeDagger.setLayoutParams(lp);

        // Lowercased once here so that every contains and regex check in handleDeepLink sees the
        // same text; as a result, ids taken from the link are lowercase as well.
        deepLinkUrl = StringHelper.toStringOrEmpty(getIntent().getDataString()).toLowerCase();

        tvVersionName.setText(String.format(getString(R.string.versionIs), AppUtils.getAppVersionName()));

        // Runs on every creation, but only creates the sync account while UserSession reports that
        // none exists.
        if (!UserSession.isSyncAccountCreated()) {
            SyncAccountHelper.createSyncAccount(getApplicationContext());
        }
    }

    /**
     * Everything subscribed here is torn down in onStop, through disposables.clear() and
     * EventBus.dispose(tag), so the subscriptions are rebuilt on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Logged on each start, including when the user returns from another activity, not only on
        // first creation.
        AnalyticUtil.logScreenView(this, tag);

        ActivityMain main = ActivityMain.this;
        // View states are rendered on the main thread because handleState touches views directly.
        disposables.add(viewModel.getViewState()
                .a(AndroidSchedulers.mainThread())
                .c((MainActivityViewState event) -> main.handleState(event)));

        // Each back press goes through the chain: showExitToast runs for it, its timing is wrapped
        // in Timed values measured in milliseconds, and only values passing isShortDelay reach
        // exitApp. The 150 millisecond setting and the interval threshold together decide how
        // quickly a second press must follow.
        disposables.add(backPressSubject
                .e(150L, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())
                .a((Object _obj) -> main.showExitToast(_obj))
                .a(TimeUnit.MILLISECONDS)
                .a(1L)
                .a((Timed<Object> timed) -> isShortDelay(timed))
                .c((Timed<Object> timed) -> main.exitApp(timed)));

        // Any object delivered under key 0 is cast to EmploymentJob in
        // openEmploymentJobFromResult, so only EmploymentJob values may be posted to this key.
        EventBus.subscribe(0, tag, (_result) -> main.openEmploymentJobFromResult(_result));
    }

    /**
     * shows the press-again-to-exit hint on a back press
     */
    private void showExitToast(Object _obj) {
        // Shown again on each press that reaches the chain; reusing one toast avoids stacking
        // several hints.
        toast.show();
    }

    /**
     * two back presses less than 500 milliseconds apart are considered an exit
     */
    private static boolean isShortDelay(Timed timed) {
        // For example, a second press 320 ms after the first gives true and the app exits, while
        // one 800 ms later gives false, so only the hint is shown again.
        return timed.time() < 500L;
    }

    /**
     * exit from application
     */
    private void exitApp(Timed timed) {
        // The hint is cancelled first so that it does not stay on screen after the activity has
        // finished.
        toast.cancel();
        supportFinishAfterTransition();
    }

    /**
     * show the EmploymentJob which is passed to this class through {@link EventBus}
     *
     * @param _result input event from {@link EventBus}
     */
    private void openEmploymentJobFromResult(Object _result) {
        // The cast fails with ClassCastException if anything other than an EmploymentJob arrives
        // on this key.
        openEmploymentJob((EmploymentJob) _result);
    }

    /**
     * renders the view state
     */
    private void handleState(MainActivityViewState state) {
        // Checks run in order: a loading state shows the loader, an error wins over logout, and
        // logout wins over user data. Only a state with the user can hide the error view.
        if (state.isInitializing()) {
            // Loading does not end the checks: a state that is both initializing and failed shows
            // the loader and is then overridden by the retry or error view below.
            errorMessage.showLoading();
        }

        // in case of any initialization error
        if (state.getInitializeError() instanceof NetworkException) {
            // A network failure gets the plain retry view; any other failure shows its full
            // message along with the same retry action.
            errorMessage.showRetry(this::retry);
        } else if (state.getInitializeError() != null) {
            errorMessage.showError(state.getInitializeError().getFullMessage(), this::retry);
        }
        // user logged out
        else if (state.isLoggedOut()) {
            // Passing 0 always shows the login prompt, since 0 is the only status
            // requireLoginIfNeeded acts on.
            requireLoginIfNeeded(0);
        } else {

            if (state.getLives() != null) {
                // Badges are refreshed independently of the user, so a state carrying only lives
                // data still updates the toolbar.
                updateBadges(state.getLives().getToolbarBadges());
            }

            // initialization (defaults) done without any problem
            if (state.getUser() != null) {
                bindUser(state.getUser());
                // handleDeepLink runs on every state that carries a user; it handles a link once.
                handleDeepLink();
            }

            if (!state.isInitializing() && state.getUser() != null) {
                // The error view is hidden only once loading has finished and the user is known,
                // so an earlier loader or error stays visible until then.
                errorMessage.hide();
            }
        }
    }

    /**
     * Set in onCreate from the launching intent's data; emptied once handleDeepLink handled it.
     */
    private String deepLinkUrl = null;

    /**
     * Requires onCreate to have set deepLinkUrl, since the first check calls isEmpty on it.
     * Priority runs as follows: a pending deep link, then a NEWSLETTER extra, then the plain
     * dashboard.
     */
    public void handleDeepLink() {
        if (!deepLinkUrl.isEmpty()) {
            // The dashboard goes under the screen the link opens, so back returns to it.
            if (getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) == null) {
                openDashboard();
            }
            // Branches are tested in order and the first substring match wins; for example, a link
            // containing both "alumni" and "/user/" opens the alumni screen.
            if (deepLinkUrl.contains("connections")) {
                openConnections();
            } else if (deepLinkUrl.contains("alumni")) {
                openAlumni();
            } else if (deepLinkUrl.contains("/conversation/")) {
                // The chat screen starts in a cleared task, which removes this activity and the
                // dashboard placed under it.
                Intent intent = new Intent(this, ChatActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                User user = new User();
                Pattern r = Pattern.compile("/conversation/(\\w+)");
                Matcher matcher = r.matcher(deepLinkUrl);
                String userId = null;
                if (matcher.find()) {
                    // For a link ending in "/conversation/ab12/x", group 1 is "ab12", because \w+
                    // stops at the next slash.
                    userId = matcher.group(1);
                }
                // Without a matched id nothing is started and the link is silently dropped, though
                // it is still marked as handled below.
                if (userId != null) {
                    user.setId(userId);
                    intent.putExtra("id", user.getId());
                    startActivity(intent);
                }
            } else if (deepLinkUrl.contains("/user/")) {
                Pattern r = Pattern.compile("/user/(\\w+)");
                Matcher matcher = r.matcher(deepLinkUrl);
                if (matcher.find()) {
                    // For "/user/u77?x=1", group 1 is "u77"; the other user's dashboard then
                    // replaces this task.
                    String userId = matcher.group(1);
                    Intent intent = new Intent(this, ActivityDashBoardViewer.class);
                    intent.putExtra("user_id", userId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            } else if (deepLinkUrl.contains("/network-requests")) {
                ActivityUsers.startNewTask(this, UserType.InviterUsers());
            } else if (deepLinkUrl.contains("/active-email/")) {
                // For "/active-email/ab@cd", \w* takes "ab", \W* takes "@", \w+ takes "cd" and the
                // trailing \W* is empty, so the email passed on is "ab@cd".
                Pattern r = Pattern.compile("/active-email/(\\w*\\W*\\w+\\W*)");
                Matcher matcher = r.matcher(deepLinkUrl);
                if (matcher.find()) {
                    String email = matcher.group(1);
                    ActivityVerifyEmailByEmail.start(this, email);
                }
            } else if (deepLinkUrl.contains("/cvs")) {
                Intent intent = new Intent(this, ResumeListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            // Emptying the link makes later view states that also carry a user skip straight to
            // the other branches instead of routing again.
            deepLinkUrl = "";
        } else if (getIntent().hasExtra("NEWSLETTER")) {
            openNewsletter(getIntent().getStringExtra("NEWSLETTER"));
            // The extra is removed so that a later view state does not open the same newsletter a
            // second time.
            getIntent().removeExtra("NEWSLETTER");
        } else if (getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) == null) {
            openDashboard();
        }
    }

    private void closeDrawer() {
        // Checks first so that closeDrawer is harmless when the drawer is already shut; many
        // navigation helpers call it unconditionally.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            // With nothing left on the back stack the dashboard is the root, so the press goes
            // into the exit chain; otherwise the top fragment transaction is popped.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                backPressSubject.a(Boolean.TRUE);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @OnClick
    @Override
    public void onClick(View view) {
        // Offline, every click, even the menu button, hides the whole drawer layout and shows the
        // retry view instead of acting.
        if (!AppUtils.isNetworkAvailable()) {
            updateDrawerVisibility(0);
            closeDrawer();
            return;
        }

        switch (view.getId()) {
            case R.id.btnNotifications:
                openNotifications();
                break;
            case R.id.btnConversations:
                openConversations();
                break;
            case R.id.btnWaitedRequests:
                openInvitations();
                break;
            case R.id.btnMenu:
                // The menu button toggles the drawer, so a second tap closes it.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    closeDrawer();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }

                break;
            case R.id.drawer_header_avatar:
                startCropImage();
                break;
            case R.id.userEmail:
                // The email row only switches drawer sections for a logged-in session; for anyone
                // else a tap does nothing.
                if (UserSession.isLoggedIn()) {
                    toggleDrawerSections();
                }
                break;
            case R.id.nav_setting:
                ActivitySetting.start(this);
                break;
            case R.id.nav_my_profile:
                openDashboard();
                break;
            case R.id.nav_verify_email:
                ActivityVerifyEmail.start(this);
                break;
            case R.id.nav_verify_mobile:
                ActivityVerifyMobile.launch(this);
                break;
            case R.id.nav_my_requests:
                openRequests();
                break;
            case R.id.nav_downloadResume:
                startActivity(new Intent(this, ResumeListActivity.class));
                break;
            case R.id.nav_searchPeople:
                openSearchPeople();
                break;
            case R.id.nav_peopleYouMayKnow:
                openSuggestedUsers();
                break;
            case R.id.nav_connections:
                openConnections();
                break;
            case R.id.nav_employment_jobs:
                openEmploymentJobs();
                break;
            case R.id.nav_who_visited:
                openWhoVisited();
                break;
            case R.id.nav_change_password:
                openChangePassword();
                break;
            case R.id.nav_alumni_finder:
                openAlumni();
                break;
            case R.id.nav_blocked_user:
                openBlockedUsers();
                break;
            case R.id.nav_recommend_app:
                recommendApp();
                break;
            case R.id.nav_invite_my_friends:
                ActivityInviteMyFriends.start(this);
                break;
            case R.id.nav_reportComplaint:
                ReportComplaintActivity.start(this);
                break;
        }
    }

    /**
     * Each screen opened through a back-stack fragment transaction can be left with back, which
     * pops it in onBackPressed. The commit is allowed after state saving, so it may be lost if the
     * activity is restored.
     */
    private void openEmploymentJobs() {
        closeDrawer();
        EmploymentJobsFragment fragment = EmploymentJobsFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(4097)
                .replace(R.id.fragmentHolder, fragment)
                .addToBackStack("EmploymentJobsFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Reached from the EventBus rather than the drawer, so the drawer is not closed here.
     */
    private void openEmploymentJob(EmploymentJob _job) {
        EmploymentJobFragment fragment = EmploymentJobFragment.newInstance(_job);
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(4097)
                .replace(R.id.fragmentHolder, fragment)
                .addToBackStack("EmploymentJobFragment")
                .commitAllowingStateLoss();
    }

    private void recommendApp() {
        // Shares a fixed message and address through a chooser, then records the share in
        // analytics.
        AppUtils.shareText((Context) this, "« برنامه نمونه » را ببین", "https://app-showcase.example/mobile",
                getString(R.string.chooserTitleForSendArmangarLinkTo));
        AnalyticUtil.logSharedApp(this);
    }

    private void openChangePassword() {
        closeDrawer();
        getSupportFragmentManager().beginTransaction().setTransition(4097)
                .replace(R.id.fragmentHolder, FragmentChangePassword.newInstance())
                .addToBackStack((String) null).commitAllowingStateLoss();
    }

    private void openWhoVisited() {

        closeDrawer();
        getSupportFragmentManager().beginTransaction().setTransition(4097)
                .replace(R.id.fragmentHolder, new FragmentWhoVisited())
                .addToBackStack((String) null)
                .commitAllowingStateLoss();
    }

    /**
     * Blocked, suggested, connected, inviter and requested users all open the same ActivityUsers
     * screen and differ only in the UserType passed.
     */
    private void openBlockedUsers() {
        closeDrawer();
        ActivityUsers.start(this, UserType.BlockedUsers());
    }

    private void openAlumni() {
        closeDrawer();

        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(4097)
                .replace(R.id.fragmentHolder, new FragmentAlumni())
                .addToBackStack("ALUMNI")
                .commitAllowingStateLoss();
    }

    private void toggleDrawerSections() {
        // The two sections are always kept opposite: whichever is visible is hidden and the other
        // is shown.
        View myDrawerSection = findViewById(R.id.my_drawer_section);
        View publicDrawerSection = findViewById(R.id.public_drawer_section);
        if (myDrawerSection.getVisibility() == View.VISIBLE) {
            myDrawerSection.setVisibility(View.GONE);
            publicDrawerSection.setVisibility(View.VISIBLE);
        } else {
            myDrawerSection.setVisibility(View.VISIBLE);
            publicDrawerSection.setVisibility(View.GONE);
        }
    }

    private void openDashboard() {
        closeDrawer();

        // The dashboard is never put on the back stack, which keeps it as the root that a back
        // press with an empty stack falls through to, leading into the exit chain.
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(4097)
                .disallowAddToBackStack()
                .replace(R.id.fragmentHolder, new FragmentDashBoard())
                .commitAllowingStateLoss();
    }

    private void openSearchPeople() {
        startActivity(new Intent(this, ActivitySearchPeople.class));
    }

    private void openSuggestedUsers() {
        ActivityUsers.start(this, UserType.SuggestedUsers());
    }

    private void openConnections() {
        closeDrawer();
        ActivityUsers.start(this, UserType.ConnectedUsers());
    }

    private void openInvitations() {
        closeDrawer();
        ActivityUsers.start(this, UserType.InviterUsers());
    }

    private void openRequests() {
        closeDrawer();
        ActivityUsers.start(this, UserType.RequestedUsers());
    }

    /**
     * The whole binding is wrapped in one try, so a failure partway through leaves the rest of the
     * drawer header unchanged and only logs the error.
     */
    private void bindUser(User user) {
        try {
            NameEmail ll = findViewById(R.id.userEmail);
            ll.setName(user.getFirstName() + " " + user.getLastName());
            if (user.getEmail() != null)
                ll.setEmail(user.getEmail().getEmail());

            ll.setClickable(true);
            ll.setOnClickListener(this);
            // The touch listener returns false, so it never consumes the touch and the click
            // listener above still fires.
            ll.setOnTouchListener(ActivityMain::onEmailTouch);

            ImageLoader.with(drawerAvatar.getContext())
                    .load(user.getImageUrl())
                    .placeholder(DialogUtil.createSwipeRefresh(this))
                    .apply(MyAppGlideModule.thumbnailOptions())
                    .into(drawerAvatar);

            // Both flags start false and stay false if their check throws, which keeps the
            // verification section visible.
            boolean isVerifiedEmail = false;
            boolean isVerifiedMobile = false;

            View viewVerifyEmailOption = findViewById(R.id.nav_verify_email);
            //check if user already verified or not
            try {
                isVerifiedEmail = user.getEmail() != null && user.getEmail().isVerified();
                viewVerifyEmailOption.setVisibility(isVerifiedEmail ? View.GONE : View.VISIBLE);
            } catch (Exception ignored) {
                Logger.log(ignored);
                // An email check that throws hides the email option, whereas a failing mobile
                // check below only disables its option and leaves it visible.
                viewVerifyEmailOption.setVisibility(View.GONE);
            }

            View viewVerifyMobileOption = findViewById(R.id.nav_verify_mobile);
            try {
                isVerifiedMobile = user.getMobile() != null && user.getMobile().isVerified();
                viewVerifyMobileOption.setVisibility(isVerifiedMobile ? View.GONE : View.VISIBLE);
            } catch (Exception ignored) {
                Logger.log(ignored);
                viewVerifyMobileOption.setEnabled(false);
            }

            // The verification section disappears only when both email and mobile are verified; a
            // single missing verification keeps it shown.
            if (isVerifiedEmail && isVerifiedMobile) {
                findViewById(R.id.layoutVerification).setVisibility(View.GONE);
            } else {
                findViewById(R.id.layoutVerification).setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Logger.log(e);
        }

    }

    /**
     * Returning false means touches are not consumed, so normal click handling still applies.
     */
    private static boolean onEmailTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * open fragment of notifications in activity main
     */
    public void openNotifications() {
        // The notifications fragment is added to the back stack, so back returns to whatever
        // fragment was showing before it.
        getSupportFragmentManager().beginTransaction().setTransition(4097).addToBackStack((String) null)
                .replace(R.id.fragmentHolder, FragmentNotifications.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * open the conversations list
     */
    public void openConversations() {
        startActivity(new Intent(this, ActivityConversations.class));
    }

    /**
     * updates the toolbar badges; a zero count hides its badge
     */
    void updateBadges(ToolbarBadges _toolbarBadges) {
        // A missing badge object clears all three badges, the same as three zero counts.
        if (_toolbarBadges == null) {
            btnConversation.setBadgeNum(null);
            btnNotifications.setBadgeNum(null);
            btnInvitations.setBadgeNum(null);
        } else {
            // For example, 3 conversations, 0 notifications and 12 requests show "3", no badge and
            // "12".
            btnConversation.setBadgeNum(_toolbarBadges.getConversationsBadge() == 0 ? null : String.valueOf(_toolbarBadges.getConversationsBadge()));
            btnNotifications.setBadgeNum(_toolbarBadges.getNotificationsBadge() == 0 ? null : String.valueOf(_toolbarBadges.getNotificationsBadge()));
            btnInvitations.setBadgeNum(_toolbarBadges.getFriendRequestsBadge() == 0 ? null : String.valueOf(_toolbarBadges.getFriendRequestsBadge()));
        }
    }

    /**
     * hides the drawer and offers a retry when userStatus is 0, otherwise shows the drawer
     */
    void updateDrawerVisibility(int userStatus) {
        // Only 0 hides the drawer. The retry then shows it again.
        if (userStatus == 0) {
            // Hiding the drawer layout and showing retry go together; retry reverses both through
            // updateDrawerVisibility(1).
            drawerLayout.setVisibility(View.GONE);
            errorMessage.showRetry(this::retry);
        } else {
            drawerLayout.setVisibility(View.VISIBLE);
            errorMessage.hide();
        }
    }

    /**
     * the screen's retry: shows the drawer again and loads the member once more
     */
    private void retry() {
        // The drawer is shown and the error view hidden before reloading, so the next view state
        // decides what is displayed again.
        updateDrawerVisibility(1);
        viewModel.reload();
    }

    /**
     * notify user that login is needed if user is not logged in
     */
    void requireLoginIfNeeded(int userLoginStatus) {
        // Any nonzero status returns immediately; only 0 shows the login prompt.
        if (userLoginStatus != 0) {
            return;
        }

        try {
            ActivityMain main = ActivityMain.this;
            // The prompt's action button opens the login screen; a failure while building the
            // prompt is only logged.
            errorMessage.showErrorWithAction(getString(R.string.loginToArmangarToView),
                    getString(R.string.loginToArmangar), () -> main.openLogin());
        } catch (Exception e) {
            Logger.log(e);
        }
    }


    /**
     * start Login activity for person
     */
    private void openLogin() {
        ActivityLogin.start(this);
    }

    private void openNewsletter(String _newsletter) {
        try {
            FragmentNewsletter f = new FragmentNewsletter();
            Bundle args = new Bundle();
            // The fragment reads its address from the "url" argument, which holds the NEWSLETTER
            // extra's value.
            args.putString("url", _newsletter);
            f.setArguments(args);
            getSupportFragmentManager().beginTransaction().setTransition(4097)
                    .replace(R.id.fragmentHolder, f).addToBackStack((String) null)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.log(e);
        }
    }


    /**
     * Builds the crop intent with on-screen guidelines and an oval crop shape, among other
     * options, then starts it.
     */
    public void startCropImage() {
        Activity ctx = this;
        Intent cropIntent = CropImage.activity()
                .a(CropImageView.Guidelines.ON)
                .a(1, 1)
                .a(true)
                .a(CropImageView.CropShape.OVAL)
                .b(true)
                .a("")
                .a(ctx);
        // Request code 200 is the value onActivityResult checks for to recognize the crop result.
        ctx.startActivityForResult(cropIntent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only crop results are handled; other request codes only reach the superclass.
        if (requestCode == 200) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image's location is turned back into a Uri so that the bitmap can be
                // read from the content resolver.
                Uri resultUri = Uri.parse(result.b().toString());
                Bitmap myBitmap;
                try {
                    myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    // The bitmap is uploaded only if reading it succeeded; a read failure is
                    // logged and the same fixed error dialog is shown.
                    viewModel.uploadAvatar(myBitmap);
                } catch (IOException _ex) {
                    Logger.log(_ex);
                    DialogUtil.showErrorDialog(this, true, "دوباره تلاش نمایید. خطایی رخ داده");
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is logged with its cause and reported with the same dialog; a
                // cancelled crop does nothing.
                Logger.log(result.c(), "CropImage has error");
                DialogUtil.showErrorDialog(this, true, "دوباره تلاش نمایید. خطایی رخ داده");
            }
        }
    }

    @Override
    protected void onStop() {
        // clear() disposes every current subscription but, unlike dispose(), still accepts the new
        // ones added on the next onStart.
        disposables.clear();
        EventBus.dispose(tag);
        // Subscriptions are torn down before the superclass stop, so no state or event reaches the
        // views once the activity is stopped.
        super.onStop();
    }
}
