/*
 * Shows another member's profile dashboard, driven by a view model. onCreate takes the target user
 * id from the launching intent or from a notification bundle. It stops early on a missing id, a
 * logged-out session or the user's own id; otherwise it prepares the three lists and asks the view
 * model to load the user. Between onStart and onStop, the button click streams and the view
 * model's state stream are subscribed into one CompositeDisposable, and each ViewState goes
 * through renderState, which drives button progress, toasts, the relation buttons and the profile
 * sections. Relation actions (request, cancel, accept, decline, block, unblock, endorse) call the
 * view model with userId, and their outcome comes back as new state.
 */
package app.view.dashboardOthers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.UserType;
import app.garvoVio.model.entityObject.Address;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.Score;
import app.garvoVio.model.entityObject.UserCourse;
import app.garvoVio.model.entityObject.UserProject;
import app.garvoVio.model.entityObject.UserPublication;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.entityObject.user.UserCertificate;
import app.garvoVio.model.entityObject.user.UserExperience;
import app.garvoVio.model.entityObject.user.UserLanguage;
import app.garvoVio.model.entityObject.user.UserRelation;
import app.garvoVio.model.entityObject.user.UserSchool;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.di.AppComponentHolder;
import app.di.component.DashboardOthersSubcomponentImpl;
import app.exception.ErrorMapper;
import app.exception.NetworkException;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.UserSession;
import app.util.callback.RequestDecisionListener;
import app.view.ConfirmDialog;
import app.view.adapter.OneLineWithProficiencyAdapter;
import app.view.adapter.SkillAdapter;
import app.view.adapter.ViewHolder4linesWithLogoAdapter;
import app.view.base.BaseActivity;
import app.view.chat.ChatActivity;
import app.view.customComponent.BottomSnackBar;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.LastItemSpacingDecoration;
import app.view.customComponent.MyMaterialButton;
import app.view.login.ActivityLogin;
import app.view.lov.GetStringDialog;
import app.view.main.ActivityMain;
import app.view.reportViolation.ReportViolationFragmentBottomSheet;
import app.view.userCertificate.FragmentItem4WithAvatar;
import app.view.userList.ActivityUsers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.m;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import timber.log.Timber;

public class ActivityDashBoardViewer extends BaseActivity {


    /**
     * Created in onCreate from a factory built by the dashboard subcomponent, before any of the id
     * checks, so it exists even when onCreate returns early and onStart still subscribes to its
     * state.
     */
    private DashboardViewModel viewModel;

    //UI Views
    @BindView(R.id.detailViewGroup)
    View detailViewGroup;
    /**
     * Page-level ErrorMessage; onCreate passes it the early-exit messages, and renderState passes
     * it initialize errors and the end of initialization.
     */
    @BindView(R.id.em)
    ErrorMessage em;
    /**
     * Receives the private-profile text through emDetail.a when the viewed user is private;
     * otherwise renderState calls emDetail.d.
     */
    @BindView(R.id.emDetail)
    ErrorMessage emDetail;
    /**
     * The three list adapters are created by setupAdapters only after onCreate passes all of its
     * checks, so they stay null on any early return.
     */
    private ViewHolder4linesWithLogoAdapter experiencesAdapter;
    private SkillAdapter<UserSkill> skillsAdapter;
    private OneLineWithProficiencyAdapter languagesAdapter;
    @BindView(R.id.inviteButtonsContainer)
    ViewGroup inviteButtonsContainer;
    @BindView(R.id.ivAvatar)
    AppCompatImageView ivAvatar;
    /**
     * Six fragments looked up by id in initFragments; each can be null if the layout lacks it,
     * which the set* methods check, and a fragment whose list comes back empty is removed from the
     * manager.
     */
    private FragmentItem4WithAvatar schoolFragment;
    private FragmentItem4WithAvatar certificateFragment;
    private FragmentItem4WithAvatar courseFragment;
    private FragmentItem4WithAvatar projectFragment;
    private FragmentItem4WithAvatar publicationFragment;
    private FragmentItem4WithAvatar scoresFragment;
    /**
     * Name of the viewed user from the last state that carried data; used in the accepted and
     * blocked toasts and in the block and disconnect dialog texts, and null until the first data
     * arrives.
     */
    private String userName;
    @BindView(R.id.requestButtonContainer)
    ViewGroup requestButtonContainer;
    @BindView(R.id.rvUserExperiences)
    RecyclerView rvUserExperiences;
    @BindView(R.id.rvUserLanguages)
    RecyclerView rvUserLanguages;
    @BindView(R.id.rvUserSkills)
    RecyclerView rvUserSkills;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tvConnectionsCount)
    TextView tvConnectionsCount;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvHeadline)
    TextView tvHeadline;
    @BindView(R.id.tvLastCompany)
    TextView tvLastCompany;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.tvProvinceCity)
    TextView tvProvinceCity;
    @BindView(R.id.tvSkillsCount)
    TextView tvSkillsCount;
    @BindView(R.id.vgDescription)
    ViewGroup vgDescription;
    @BindView(R.id.vgExperiences)
    ViewGroup vgExperiences;
    @BindView(R.id.vgLanguages)
    ViewGroup vgLanguages;
    @BindView(R.id.vgLastCompany)
    ViewGroup vgLastCompany;
    @BindView(R.id.vgPosition)
    ViewGroup vgPosition;
    @BindView(R.id.vgSkills)
    ViewGroup vgSkills;
    @BindView(R.id.btnClose)
    View btnClose;
    @BindView(R.id.btnMenuMore)
    View btnMenuMore;
    @BindView(R.id.btnSendMessage)
    View btnSendMessage;
    @BindView(R.id.btnSendRequest)
    MyMaterialButton btnSendRequest;
    @BindView(R.id.btnCancelMyRequest)
    MyMaterialButton btnCancelMyRequest;
    @BindView(R.id.btnAcceptInvite)
    MyMaterialButton btnAcceptInvite;
    @BindView(R.id.btnDeclineInvite)
    MyMaterialButton btnDeclineInvite;
    @BindView(R.id.btnUnBlock)
    MyMaterialButton btnUnBlock;
    @BindView(R.id.btnConnections)
    View btnConnections;

    /**
     * Id of the profile being viewed, from the user_id extra or the notification bundle; every
     * view model call and the chat, connections and report screens use it.
     */
    private String userId;
    /**
     * Screen name sent to analytics on each onResume.
     */
    private final String pageName = "dashboard_other";
    private boolean loaded = false;
    /**
     * Holds every click and state subscription; the same instance serves each onStart and onStop
     * cycle, since CompositeDisposable.clear() leaves it usable for new additions.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Launches the viewer for userId from an activity, using the intent built by createIntent.
     */
    public static void start(Activity activity, String userId) {

        Intent intent = createIntent(activity, userId);
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }

    /**
     * With a null userId no extra is added, and onCreate then shows the missing-friend message
     * unless a notification bundle supplies an id.
     */
    public static Intent createIntent(Context context, String userId) {

        Intent intent = new Intent(context, ActivityDashBoardViewer.class);

        if (userId != null)
            intent.putExtra("user_id", userId);

        return intent;
    }

    /**
     * Order matters here: views are bound and fragments looked up before anything reads them, and
     * the view model is created before the notification branch because that branch calls
     * viewModel.sendMessage. Each of the three checks below returns before the recyclers, adapters
     * and load are set up, so on those paths no profile is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Layout
        setContentView(R.layout.activity_dashboard_viewer);

        ButterKnife.bind(this);

        initFragments();


        //ViewModel
        viewModel = ViewModelProviders.of(this, DashboardOthersSubcomponentImpl.builder()
                .appComponent(AppComponentHolder.peekInstance().getComponent())
                .build().viewModelFactory()).get(DashboardViewModel.class);

        // The plain extra is read first; a notification bundle, when present, overrides it.
        userId = getIntent().getStringExtra("user_id");

        // When opened from a push notification, the extra is a Bundle carrying the user id, the
        // notification id to dismiss, analytics fields and an id passed on to
        // viewModel.sendMessage.
        if (getIntent().hasExtra("call_from_fcm")) {

            Bundle bundle = getIntent().getBundleExtra("call_from_fcm");

            userId = bundle.getString("user_id");

            // Cancels the tapped notification by the id the bundle carries; a missing key makes
            // getInt return 0.
            NotificationManagerCompat.from(this).cancel(bundle.getInt("notification_id"));

            AnalyticUtil.logFcmEvent(this,
                    bundle.getString("type")
                    , "view",
                    bundle.getString("message_id"));

            viewModel.sendMessage(bundle.getString("armangar_notification_id"));
        }

        // With no id from either source the page stops here; the handler given to em is
        // supportFinishAfterTransition.
        if (userId == null) {
            em.b("Which Friend do you want to see?", this::supportFinishAfterTransition);
            return;
        }

        // A logged-out session gets a prompt whose action opens ActivityLogin, and nothing is
        // loaded.
        if (!UserSession.isLoggedIn()) {
            em.b(getString(R.string.loginToArmangarToViewProfile)
                    , getString(R.string.loginToArmangar), () -> openLogin());
            return;
        }

        // Viewing one's own id redirects to ActivityMain; FLAG_ACTIVITY_CLEAR_TASK clears the
        // existing task, so this viewer is not left beneath the main screen.
        if (StringUtils.equals(userId, UserSession.getUserId())) {
            Intent intent = new Intent(this, ActivityMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
            startActivity(intent);
            return;
        }

        // Recyclers and adapters must exist before any data state is rendered, since renderState
        // hands lists to them through setSkills, setLanguages and setExperiences.
        setupRecyclers(this);

        setupAdapters();

        viewModel.loadUser(userId);
    }

    private void openLogin() {
        ActivityLogin.start(this);
    }

    /**
     * findFragmentById resolves fragments declared in activity_dashboard_viewer, so this must
     * follow setContentView; an id not found yields null.
     */
    private void initFragments() {
        schoolFragment = (FragmentItem4WithAvatar) getSupportFragmentManager().findFragmentById(R.id.fragment_school);
        certificateFragment = (FragmentItem4WithAvatar) getSupportFragmentManager().findFragmentById(R.id.fragment_certificate);
        courseFragment = (FragmentItem4WithAvatar) getSupportFragmentManager().findFragmentById(R.id.fragment_course);
        projectFragment = (FragmentItem4WithAvatar) getSupportFragmentManager().findFragmentById(R.id.fragment_project);
        publicationFragment = (FragmentItem4WithAvatar) getSupportFragmentManager().findFragmentById(R.id.fragment_publication);
        scoresFragment = (FragmentItem4WithAvatar) getSupportFragmentManager().findFragmentById(R.id.fragment_scores);
    }

    /**
     * All three lists sit inside the NestedScrollView, so their own nested scrolling is turned
     * off; each gets DialogUtil.dp8 spacing before the first and after the last item, plus a
     * divider.
     */
    private void setupRecyclers(Context context) {

        //skills
        rvUserSkills.setNestedScrollingEnabled(false);
        rvUserSkills.setLayoutManager(new LinearLayoutManager(context));
        rvUserSkills.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvUserSkills.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        rvUserSkills.addItemDecoration(new DividerItemDecoration(DialogUtil.defaultPadding));

        //languages
        rvUserLanguages.setNestedScrollingEnabled(false);
        rvUserLanguages.setLayoutManager(new LinearLayoutManager(context));
        rvUserLanguages.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvUserLanguages.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        rvUserLanguages.addItemDecoration(new DividerItemDecoration(DialogUtil.defaultPadding));

        //experiences
        rvUserExperiences.setNestedScrollingEnabled(false);
        rvUserExperiences.setLayoutManager(new LinearLayoutManager(context));
        rvUserExperiences.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvUserExperiences.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        rvUserExperiences.addItemDecoration(new DividerItemDecoration(DialogUtil.defaultPadding));
    }

    /**
     * skillsAdapter also supplies the secondary-click stream that bindClicks turns into
     * endorsements, which is why that binding checks it for null.
     */
    private void setupAdapters() {

        skillsAdapter = new SkillAdapter<UserSkill>(getLayoutInflater(), false, true);
        rvUserSkills.setAdapter(skillsAdapter);

        languagesAdapter = new OneLineWithProficiencyAdapter(getLayoutInflater(), false);
        rvUserLanguages.setAdapter(languagesAdapter);

        experiencesAdapter = new ViewHolder4linesWithLogoAdapter(getLayoutInflater(), false, true);
        rvUserExperiences.setAdapter(experiencesAdapter);
    }

    /**
     * Click and state subscriptions are made on every start into the same container that onStop
     * passes to disposables.clear().
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Clicks are bound before the state subscription; both end up in disposables, which onStop
        // clears.
        bindClicks();

        // renderState touches views, which is why the main-thread scheduler is part of this chain.
        disposables.add(viewModel.getState()
                .a(AndroidSchedulers.mainThread())
                .c(this::renderState));
    }

    /**
     * Applies one ViewState to the page. Initialize errors end the pass early, so button states,
     * toasts and data below are untouched for that state, while action errors only raise a dialog
     * and the rest still runs. Each in-progress flag toggles its button between start with clicks
     * off and stop with clicks on, and each completed flag raises a toast.
     */
    private void renderState(ViewState state) {

        if (state.isInitializing())
            em.c();

        // NetworkException is checked first because it would also pass the non-null check below;
        // it gets em.b with no text, while any other initialize error passes its own message.
        if ((state.getInitializeError() instanceof NetworkException)) {
            em.b();
            return;
        }

        if (state.getInitializeError() != null) {
            em.b(state.getInitializeError().getErrorMessage());
            return;
        }

        // Errors from actions, not from loading, open a dialog; a network error gets the dedicated
        // network dialog.
        if (state.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
        } else if (state.getError() != null) {
            DialogUtil.showErrorDialog(this, state.getError().getErrorMessage());
        }

        if (state.isSendRequestInProgress()) {
            btnSendRequest.start();
            btnSendRequest.setClickable(false);
        } else {
            btnSendRequest.stop();
            btnSendRequest.setClickable(true);
        }

        if (state.isSentRequest())
            DialogUtil.makeToast(R.string.sentRequest);

        if (state.isCancelRequestInProgress()) {
            btnCancelMyRequest.start();
            btnCancelMyRequest.setClickable(false);
        } else {
            btnCancelMyRequest.stop();
            btnCancelMyRequest.setClickable(true);
        }

        if (state.isCanceledRequest())
            DialogUtil.makeToast(R.string.canceledRequest);

        if (state.isDisconnected())
            DialogUtil.makeToast(R.string.disConnected);

        if (state.isAcceptInProgress()) {
            btnAcceptInvite.start();
            btnAcceptInvite.setClickable(false);
        } else {
            btnAcceptInvite.stop();
            btnAcceptInvite.setClickable(true);
        }

        // userName is assigned further down from state data, so this text uses the name stored by
        // an earlier render.
        if (state.isAccepted())
            DialogUtil.makeToast(getString(R.string.accepted, userName));

        if (state.isDeclineInProgress()) {
            btnDeclineInvite.start();
            btnDeclineInvite.setClickable(false);
        } else {
            btnDeclineInvite.stop();
            btnDeclineInvite.setClickable(true);
        }

        state.isDeclined();

        // The decline button also spins while a block is in progress; since this runs after the
        // decline-only step above, its outcome is what the button keeps.
        if (state.isBlockInProgress() || state.isDeclineInProgress()) {
            btnDeclineInvite.start();
            btnDeclineInvite.setClickable(false);
        } else {
            btnDeclineInvite.stop();
            btnDeclineInvite.setClickable(true);
        }

        if (state.isBlocked())
            DialogUtil.makeToast(getString(R.string.userBlocked, userName));

        if (state.isUnBlockInProgress()) {
            btnUnBlock.start();
            btnUnBlock.setClickable(false);
        } else {
            btnUnBlock.stop();
            btnUnBlock.setClickable(true);
        }

        // After an unblock succeeds, the profile is requested again so the relation buttons and
        // sections reflect the new status.
        if (state.isUnBlocked())
            viewModel.loadUser(userId);

        // A state that only reports an action can carry no data; the profile views then keep what
        // the last data state drew.
        DashBoard dashBoard = state.getData();

        if (dashBoard != null) {

            userName = dashBoard.getUser().getName();

            bindUser(dashBoard.getUser());

            // A private profile hides the whole detail group, leaving only the header filled by
            // bindUser.
            if (dashBoard.getUser().isInPrivate()) {
                detailViewGroup.setVisibility(View.GONE);
                emDetail.a(getString(R.string.profileIsInPrivate));
            } else {
                // The detail group is shown again so a profile that stopped being private redraws;
                // a blocked relation hides it again before any section is filled.
                detailViewGroup.setVisibility(View.VISIBLE);
                emDetail.d();

                //check if user is blocked!
                if (dashBoard.getUser().getRelation().getStatus().equals("blocked")) {
                    detailViewGroup.setVisibility(View.GONE);
                } else {
                    setDescription(dashBoard.getDescription());

                    setExperiences(dashBoard.getExperiences());

                    setSkills(dashBoard.getSkills());

                    setSchools(dashBoard.getSchools());

                    setLanguages(dashBoard.getLanguages());

                    setCertificates(dashBoard.getCertificates());

                    setCourses(dashBoard.getCourses());

                    setProjects(dashBoard.getProjects());

                    setPublications(dashBoard.getPublications());

                    setScores(dashBoard.getScores());
                }

                // Each non-private data render returns the scroll position to the top.
                scrollView.scrollTo(0, 0);
            }
        }

        // Reached only by states without an initialize error, including states that carry no data.
        if (!state.isInitializing())
            em.d();
    }

    /**
     * Each chain starts from one view, takes DelayTransformer.DELAY_TRANSFORMER and ends at a
     * handler in this class, and every resulting Disposable goes into disposables so onStop
     * releases it. Because onStart calls this, the bindings are rebuilt on each start after the
     * previous ones were cleared.
     */
    private void bindClicks() {

        //Close
        disposables.add(com.b.a.c.a_2.a(btnClose)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::onCloseClick));

        //Menu
        disposables.add(com.b.a.c.a_2.a(btnMenuMore)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::getRelationForMenu)
                .c(this::showMoreMenu));

        //Send message
        disposables.add(com.b.a.c.a_2.a(btnSendMessage)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::openChat));

        //Send request
        disposables.add(com.b.a.c.a_2.a(btnSendRequest)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .f(this::showSendRequestDialog)
                .c(this::sendRequest));

        //Cancel request
        disposables.add(com.b.a.c.a_2.a(btnCancelMyRequest)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::cancelRequest));

        //Accept invite
        disposables.add(com.b.a.c.a_2.a(btnAcceptInvite)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::acceptInvite));

        //Decline invite
        disposables.add(com.b.a.c.a_2.a(btnDeclineInvite)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::showDeclineDialog));

        //unblock user
        disposables.add(com.b.a.c.a_2.a(btnUnBlock)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::unblockUser));

        //connections
        disposables.add(com.b.a.c.a_2.a(btnConnections)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::onConnectionsClick));

        //endorse; the adapter is not created when onCreate returned early
        if (skillsAdapter != null) {
            disposables.add(skillsAdapter.getSecondaryClicks()
                    .c(this::endorseSkill));
        }
    }

    private void onCloseClick(Object o) {
        supportFinishAfterTransition();
    }

    /**
     * Maps a menu click to viewModel.getRelation2(), so showPopupMenu gets the relation as it is
     * at click time, not at binding time.
     */
    private UserRelation getRelationForMenu(Object o) {
        return viewModel.getRelation2();
    }

    private void showMoreMenu(UserRelation relation) {
        showPopupMenu(btnMenuMore, relation);
    }

    private void openChat(Object o) {
        ChatActivity.start(this, userId);
    }

    /**
     * Opens a GetStringDialog and keeps only the first result through take(1L); since sendRequest
     * takes that String, the text entered in the dialog becomes the request message.
     */
    private io.reactivex.Observable<String> showSendRequestDialog(Object o) {
        return GetStringDialog.open(getSupportFragmentManager()
                , getString(R.string.send_request_title)
                , getString(R.string.send_request_message_help_text)
                , getString(R.string.send_request)).getResult().take(1L);
    }

    private void sendRequest(String text) {
        viewModel.sendConnectionRequest(userId, text);
    }

    private void cancelRequest(Object o) {
        viewModel.cancelRequest(userId);
    }

    private void acceptInvite(Object o) {
        viewModel.acceptInvite(userId);
    }

    /**
     * Confirming removes the connection through viewModel.removeConnection; cancelling opens the
     * block dialog instead of simply closing, so the negative choice leads on to blocking.
     */
    private void showDeclineDialog(Object o) {

        ConfirmDialog dialog = new ConfirmDialog();

        dialog.setListener(new RequestDecisionListener() {
            @Override
            public void onConfirm(View v) {
                viewModel.removeConnection(userId);
            }

            @Override
            public void onCancel(View v) {
                showBlockDialog();
            }
        });

        dialog.show(getSupportFragmentManager(), "");
    }

    private void unblockUser(Object o) {
        viewModel.unblockUser(userId);
    }

    /**
     * tvConnectionsCount stays blank until bindUser fills it from the loaded user, so a click
     * before data arrives, for example after a failed load, shows the no-network snackbar; once a
     * count is set, even "0", the connected-users list for userId opens. Snackbar failures are
     * only logged.
     */
    private void onConnectionsClick(Object o) {

        if (StringUtils.isBlank(tvConnectionsCount.getText())) {
            try {
                BottomSnackBar.builder()
                        .setParentView(findViewById(R.id.root)).setDuration(0)
                        .setText(getString(R.string.noNetworkConnection2))
                        .setTextColor(R.color.Color_White).setBackgroundColor(R.color.colorPrimaryDark).build().show();
            } catch (Exception e) {
                Timber.e(e);
            }
        } else {
            ActivityUsers.startForUser(this, userId, UserType.ConnectedUsers());
        }
    }

    private void endorseSkill(UserSkill userSkill) {
        viewModel.endorseSkill(userSkill);
    }

    /**
     * Builds the menu from menu_others_dashboard and adjusts it to the relation status. For
     * "blocked" the block item is hidden, and disconnect is visible only for "friend_by_me" or
     * "friend_by_him"; for example, "pending_by_me" keeps block and hides disconnect.
     */
    private void showPopupMenu(View view, UserRelation relation) {

        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenuInflater().inflate(R.menu.menu_others_dashboard, popup.getMenu());

        //block
        if (relation.getStatus().equals("blocked")) {
            popup.getMenu().findItem(R.id.menuItemBlockUser).setVisible(false);
        }

        //disconnect
        if (relation.getStatus().equals("friend_by_me") ||
                relation.getStatus().equals("friend_by_him")) {
            popup.getMenu().findItem(R.id.menuItemDisConnect).setVisible(true);
        } else {
            popup.getMenu().findItem(R.id.menuItemDisConnect).setVisible(false);
        }

        popup.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(menuItem));
        popup.show();
    }

    /**
     * Returns true for every item, unknown ids included, so each click counts as handled. The
     * disconnect item builds its confirmation dialog inline; if building or showing it throws, the
     * exception is logged and a default error toast appears instead.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuItemBlockUser:

                showBlockDialog();

                break;
            case R.id.menuItemDisConnect:

                try {
                    new com.tordeno.android.a.a_2.a_3()
                            .a(1).b(R.drawable.ic_error_outline_red_a100_24dp)
                            .c(R.string.disConnectTitle).a(true)
                            .d(false).d(R.string.cancel)
                            .a(com.tordeno.b.a_2.c(this))
                            .b(getString(R.string.disconnectionDesc, userName))
                            .e(R.string.doDisconnect)
                            .b(dialog -> onDisconnectConfirmed(dialog)).a().a(this);
                } catch (Exception e) {
                    Timber.e(e);
                    Toast.makeText(this.getApplicationContext(), ErrorMapper.defaultError().getErrorMessage(), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.menuItemViolate:

                openReportViolation();

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Handler for the disconnect confirmation; it calls viewModel.declineInvite with userId and
     * ignores the dialog argument.
     */
    private void onDisconnectConfirmed(com.tordeno.android.a.a_2 dialog) {
        viewModel.declineInvite(userId);
    }

    /**
     * Builds a three-part message from the block title, the note that unblocking is possible later
     * and the question naming userName, separated by blank lines. Reached from the menu's block
     * item and from cancelling the decline dialog; failures are logged and answered with the
     * default error toast.
     */
    private void showBlockDialog() {

        StringBuilder str2 = new StringBuilder().append(getString(R.string.blockUserTitle));
        str2.append("\n\n");
        str2.append(getString(R.string.youCanUnBlockLater));
        str2.append("\n\n");
        str2.append(getString(R.string.doYouBlockUser, userName));

        try {
            new com.tordeno.android.a.a_2.a_3()
                    .a(1).b(R.drawable.ic_error_outline_red_a100_24dp)
                    .a("").a(true)
                    .d(false).d(R.string.cancel)
                    .a(com.tordeno.b.a_2.c(this))
                    .b(str2)
                    .e(R.string.yes_block_him)
                    .b(dialog -> onBlockConfirmed(dialog)).a().a(this);
        } catch (Exception e) {
            Timber.e(e);
            Toast.makeText(this.getApplicationContext(), ErrorMapper.defaultError().getErrorMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Confirming asks the view model to block userId; progress and completion come back through
     * renderState's block flags.
     */
    private void onBlockConfirmed(com.tordeno.android.a.a_2 dialog) {
        viewModel.blockUser(userId);
    }

    /**
     * Opens the report bottom sheet keyed by userId under the tag "violate"; any exception is only
     * logged.
     */
    private void openReportViolation() {

        try {
            ReportViolationFragmentBottomSheet reportViolationFragment = new ReportViolationFragmentBottomSheet();
            reportViolationFragment.setViolationId(userId);
            reportViolationFragment.show(getSupportFragmentManager(), "violate");
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    /**
     * Blank text, whitespace only or null, hides the whole description group.
     */
    void setDescription(String description) {

        if (StringUtils.isBlank(description)) {
            vgDescription.setVisibility(View.GONE);
        } else {
            vgDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);
        }
    }

    /**
     * The first list element supplies both the position and the last-company header. On an empty
     * or null list, both headers and the experiences group are hidden, and the adapter keeps its
     * previous items.
     */
    void setExperiences(List<UserExperience> experiences) {

        if (CollectionUtils.isEmpty(experiences)) {
            vgExperiences.setVisibility(View.GONE);

            setPosition(null);
            setLastCompany(null);
        } else {
            vgExperiences.setVisibility(View.VISIBLE);

            setPosition(experiences);
            setLastCompany(experiences);
            experiencesAdapter.setItems(experiences);
        }
    }

    private void setLastCompany(List<UserExperience> experiences) {

        if (CollectionUtils.isEmpty(experiences)) {
            vgLastCompany.setVisibility(View.GONE);
        } else {
            vgLastCompany.setVisibility(View.VISIBLE);
            // Reads the company name of element 0, so the list order decides which company is
            // shown.
            tvLastCompany.setText(experiences.get(0).getCompany().getName());
        }
    }

    private void setPosition(List<UserExperience> experiences) {

        if (CollectionUtils.isEmpty(experiences)) {
            vgPosition.setVisibility(View.GONE);
        } else {
            vgPosition.setVisibility(View.VISIBLE);
            tvPosition.setText(experiences.get(0).getPosition().getName());
        }
    }

    /**
     * Exceptions while binding languages are passed to Timber.e and do not reach renderState.
     */
    public void setLanguages(List<UserLanguage> languages) {

        try {
            // On an empty or null list the group is hidden and the adapter keeps its previous
            // items.
            if (CollectionUtils.isEmpty(languages)) {
                vgLanguages.setVisibility(View.GONE);
            } else {
                vgLanguages.setVisibility(View.VISIBLE);
                languagesAdapter.setItems(languages);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * An empty or null list hides and removes the fragment with an immediate commit that tolerates
     * saved state; otherwise its items and title are set. A null fragment is skipped, and
     * exceptions are logged.
     */
    public void setScores(List<Score> scores) {

        try {
            if (CollectionUtils.isEmpty(scores)) {
                if (scoresFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(scoresFragment).remove(scoresFragment).commitNowAllowingStateLoss();
            } else {
                if (scoresFragment != null) {
                    scoresFragment.setItems(scores, false);
                    scoresFragment.setTitle(getString(R.string.scores_title));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fills the header, then the address and the relation buttons; an exception in any step is
     * logged and skips the steps after it, though setAddress and updateRelationButtons also catch
     * their own.
     */
    private void bindUser(User user) {

        try {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(user.getName());

            tvHeadline.setVisibility(View.VISIBLE);
            tvHeadline.setText(user.getHeadline());

            // This text also gates onConnectionsClick, which treats a blank count as not yet
            // loaded.
            tvConnectionsCount.setText(String.valueOf(user.getConnections()));

            // Gender and relationship are joined into one line: "male" maps to the male text and
            // any other code to the female text, and "married" maps to married and any other code
            // to single. For example, codes "male" and "married" give the male text, " | ", then
            // the married text; with only a relationship code, no separator is added.
            StringBuilder genderRelationship = new StringBuilder();

            if (user.getGender() != null &&
                    user.getGender().getCod() != null) {
                // vg_gender is made visible only when a gender code exists; no path in this method
                // hides it.
                findViewById(R.id.vg_gender).setVisibility(View.VISIBLE);

                genderRelationship
                        .append(user.getGender().getCod().equals("male") ?
                                getString(R.string.male)
                                : getString(R.string.female));
            }

            if (user.getRelationship() != null &&
                    user.getRelationship().getCod() != null) {
                if (genderRelationship.length() > 0)
                    genderRelationship.append(" | ");
                genderRelationship
                        .append(user.getRelationship().getCod().equals("married") ?
                                getString(R.string.married)
                                : getString(R.string.single));
            }

            tvGender.setText(genderRelationship.toString());

            // The avatar loads with a placeholder from DialogUtil.createSwipeRefresh and the
            // thumbnail options of MyAppGlideModule.
            ImageLoader.with(this)
                    .load(user.getImageUrl())
                    .placeholder(DialogUtil.createSwipeRefresh(this))
                    .apply(MyAppGlideModule.thumbnailOptions())
                    .into(ivAvatar);

            setAddress(user);

            updateRelationButtons(user.getRelation());

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Switches on the relation status string, and each known status shows exactly one action area.
     * "not_connected" shows the request container with send, "pending_by_me" the container with
     * cancel, "pending_by_him" the invite buttons, either friend status the message button and
     * "blocked" the unblock button. Any other status hides them all, and a null status makes the
     * String switch throw NullPointerException, which is logged.
     */
    public void updateRelationButtons(UserRelation userRelation) {

        try {
            switch (userRelation.getStatus()) {
                case "not_connected":

                    btnSendMessage.setVisibility(View.GONE);
                    requestButtonContainer.setVisibility(View.VISIBLE);
                    btnSendRequest.setVisibility(View.VISIBLE);
                    btnCancelMyRequest.setVisibility(View.GONE);
                    inviteButtonsContainer.setVisibility(View.GONE);
                    btnUnBlock.setVisibility(View.GONE);
                    break;

                case "pending_by_me":

                    btnSendMessage.setVisibility(View.GONE);
                    requestButtonContainer.setVisibility(View.VISIBLE);
                    btnSendRequest.setVisibility(View.GONE);
                    btnCancelMyRequest.setVisibility(View.VISIBLE);
                    inviteButtonsContainer.setVisibility(View.GONE);
                    btnUnBlock.setVisibility(View.GONE);
                    break;

                // This case leaves btnSendRequest and btnCancelMyRequest as they were; hiding
                // their container is enough.
                case "pending_by_him":

                    btnSendMessage.setVisibility(View.GONE);
                    requestButtonContainer.setVisibility(View.GONE);
                    inviteButtonsContainer.setVisibility(View.VISIBLE);
                    btnUnBlock.setVisibility(View.GONE);
                    break;

                case "friend_by_me":
                case "friend_by_him":

                    btnSendMessage.setVisibility(View.VISIBLE);
                    requestButtonContainer.setVisibility(View.GONE);
                    inviteButtonsContainer.setVisibility(View.GONE);
                    btnUnBlock.setVisibility(View.GONE);
                    break;

                case "blocked":

                    btnSendMessage.setVisibility(View.GONE);
                    requestButtonContainer.setVisibility(View.GONE);
                    inviteButtonsContainer.setVisibility(View.GONE);
                    btnUnBlock.setVisibility(View.VISIBLE);
                    break;

                default:
                    btnSendMessage.setVisibility(View.GONE);
                    requestButtonContainer.setVisibility(View.GONE);
                    inviteButtonsContainer.setVisibility(View.GONE);
                    btnUnBlock.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Formats province and city as "%s | %s", using an empty string for a missing part or name.
     * For example, a null province and city "B" give " | B"; without an address the group is
     * hidden.
     */
    private void setAddress(User user) {

        try {
            ViewGroup vgAddress = findViewById(R.id.vg_address);

            Address address = user.getAddress();

            if (address != null) {
                vgAddress.setVisibility(View.VISIBLE);

                tvProvinceCity.setText(String.format("%s | %s",
                        address.getProvince() != null ? StringUtils.defaultString(address.getProvince().getName()) : "",
                        address.getCity() != null ? StringUtils.defaultString(address.getCity().getName()) : ""));
            } else {
                vgAddress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fills or removes the schools fragment in the same way setScores handles scores.
     */
    public void setSchools(List<UserSchool> schools) {

        try {
            if (CollectionUtils.isEmpty(schools)) {
                if (schoolFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(schoolFragment).remove(schoolFragment).commitNowAllowingStateLoss();
            } else {
                if (schoolFragment != null) {
                    schoolFragment.setItems(schools, false);
                    schoolFragment.setTitle(getString(R.string.schools));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * disposables.clear() runs before super.onStop, pairing with the subscriptions made in onStart.
     */
    @Override
    public void onStop() {
        disposables.clear();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a screen view under pageName on every resume, including returns from other screens.
        AnalyticUtil.logScreenView(this, pageName);
    }

    /**
     * Fills or removes the certificates fragment in the same way as setSchools.
     */
    public void setCertificates(List<UserCertificate> certificates) {

        try {
            if (CollectionUtils.isEmpty(certificates)) {
                if (certificateFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(certificateFragment).remove(certificateFragment).commitNowAllowingStateLoss();
            } else {
                if (certificateFragment != null) {
                    certificateFragment.setItems(certificates, false);
                    certificateFragment.setTitle(getString(R.string.certificate));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Visibility follows emptiness, but the adapter always receives the list, null included. The
     * count uses CollectionUtils.size, which gives 0 for null: three skills show "3" and a null
     * list shows "0". Unlike the other section setters, this one has no try, so an exception here
     * is not caught in this method.
     */
    public void setSkills(List<UserSkill> skills) {

        if (CollectionUtils.isEmpty(skills))
            vgSkills.setVisibility(View.GONE);
        else
            vgSkills.setVisibility(View.VISIBLE);

        skillsAdapter.setItems(skills);

        tvSkillsCount.setText(String.valueOf(CollectionUtils.size(skills)));
    }

    /**
     * Fills or removes the courses fragment; empty or null lists remove it, and failures are
     * logged.
     */
    public void setCourses(List<UserCourse> courses) {

        try {
            if (CollectionUtils.isEmpty(courses)) {
                if (courseFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(courseFragment).remove(courseFragment).commitNowAllowingStateLoss();
            } else {
                if (courseFragment != null) {
                    courseFragment.setItems(courses, false);
                    courseFragment.setTitle(getString(R.string.courses));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fills or removes the projects fragment following the same empty-list and null-fragment rules
     * as the other sections.
     */
    public void setProjects(List<UserProject> projects) {

        try {
            if (CollectionUtils.isEmpty(projects)) {
                if (projectFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(projectFragment).remove(projectFragment).commitNowAllowingStateLoss();
            } else {
                if (projectFragment != null) {
                    projectFragment.setItems(projects, false);
                    projectFragment.setTitle(getString(R.string.projectsTitle));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Fills or removes the publications fragment following the same rules; exceptions are logged,
     * not rethrown.
     */
    public void setPublications(List<UserPublication> publications) {

        try {
            if (CollectionUtils.isEmpty(publications)) {
                if (publicationFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(publicationFragment).remove(publicationFragment).commitNowAllowingStateLoss();
            } else {
                if (publicationFragment != null) {
                    publicationFragment.setItems(publications, false);
                    publicationFragment.setTitle(getString(R.string.publications_title));
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
