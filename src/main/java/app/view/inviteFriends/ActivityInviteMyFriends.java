/*
 * Screen offering three ways to invite friends: reading phone contacts, signing in with a Google
 * account, or sending email invitations. Contact loading is handed to InviteFriendsViewModel, and
 * renderState turns the ViewState stream it publishes into progress, dialogs and button states.
 * When the upload finishes, the screen goes on to ActivityUsers or
 * ActivityInviteFriendsBasedOnEmailContacts, depending on what the view model stored in
 * UserListRegistry. Google sign-in uses a GoogleApiClient built in onCreate and disconnected in
 * onDestroy, and its result comes back through onActivityResult. Subscriptions made in onStart go
 * into stopDisposables, while the contacts button subscription, made once in onCreate, goes into
 * destroyDisposables.
 */
package app.view.inviteFriends;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.UserType;
import app.exception.NetworkException;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.MyMaterialButton;
import app.view.customComponent.UserListRegistry;
import app.view.inviteFriendsBasedOnEmailContacts.ActivityInviteFriendsBasedOnEmailContacts;
import app.view.inviteFriendsByEmail.ActivityInviteFriendsByEmail;
import app.view.userList.ActivityUsers;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.armangar.app.armangar.R;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;

import io.reactivex.c.g;

import java.util.concurrent.TimeUnit;
import org.apache.commons.collections4.CollectionUtils;
import timber.log.Timber;

public class ActivityInviteMyFriends extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Launches this screen from any activity with a plain explicit intent and no extras.
     */
    static public void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityInviteMyFriends.class));
    }


    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;

    @BindView(R.id.vg_wavy_loading)
    ViewGroup vgWavyLoading;

    @BindView(R.id.pb_wavy)
    WaveProgressView pbWavy;

    @BindView(R.id.em)
    ErrorMessage em;
    @BindView(R.id.text1)
    TextView textView1;
    @BindView(R.id.vg_with_contacts)
    ViewGroup vgWithContacts;
    @BindView(R.id.btn_with_contacts)
    MyMaterialButton btnWithContacts;
    @BindView(R.id.pb_with_contacts)
    NumberProgressBar pbWithContacts;
    @BindView(R.id.btn_with_google_account)
    MyMaterialButton btnWithGoogleAccount;
    @BindView(R.id.btn_with_email_invitations)
    MyMaterialButton btnWithEmailInvitations;


    /**
     * Used both as the analytics screen name in onResume and as the log tag.
     */
    private final String screenName = "activity_invite_friends";
    /**
     * Request code for the sign-in intent; onActivityResult only reacts to results carrying this
     * value.
     */
    private final int signInRequestCode = 1000;
    /**
     * Built only when Play services are available, so it can stay null for the activity's whole
     * life.
     */
    private GoogleApiClient googleApiClient;

    private com.c.a.b_2 permissionRequester;

    /**
     * onStart adds to this set and runs again on every return to the foreground, so onStop deals
     * with this set before the activity stops.
     */
    private final io.reactivex.b.a_2 stopDisposables = new io.reactivex.b.a_2();
    /**
     * onStop leaves this set alone; only onDestroy deals with it, so the contacts button
     * subscription spans stop and start cycles.
     */
    private final io.reactivex.b.a_2 destroyDisposables = new io.reactivex.b.a_2();
    private InviteFriendsViewModel inviteViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_my_friends);
        // The layout must be set before binding so the annotated view fields can be found; every
        // view call below depends on this binding.
        ButterKnife.bind(this);
        appBar.setTitle(getString(R.string.invite_my_friend)).getDeleteButton().setVisibility(View.GONE);
        setupWavyProgress();
        btnWithGoogleAccount.setEnabled(true);
        initGoogleSignIn();

        // ViewModelProviders returns the existing view model when the activity is recreated, so
        // the factory from a new component is only used the first time and a load already started
        // keeps its state.
        inviteViewModel = ViewModelProviders.of(this, DaggerInviteFriendsComponent.create().viewModelFactory())
                .get(InviteFriendsViewModel.class);

        // Must exist before setupContactsButton, whose chain asks it for the READ_CONTACTS
        // request.
        permissionRequester = new com.c.a.b_2(this);
        setupContactsButton();
    }

    private void setupWavyProgress() {
        pbWavy.setMaxProgress(100);
        pbWavy.a(50, "");
        pbWavy.setWaveColor("#039BE5");
        pbWavy.setmWaveSpeed(20);
        // The loading overlay swallows touches so the views beneath it stay inactive
        vgWavyLoading.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
    }

    private void setupContactsButton() {
        // Throttled clicks ask for the contacts permission; only a granted result starts loading
        destroyDisposables.a(com.b.a.c.a_2.a(btnWithContacts)
                .d(2000, TimeUnit.MILLISECONDS)
                .a(permissionRequester.a(new String[]{Manifest.permission.READ_CONTACTS}))
                .a((g<Boolean>) granted -> {
                    return isGranted(granted);
                })
                .c((Boolean granted) -> {
                    onContactsPermissionResult(granted);
                }));
    }

    private static boolean isGranted(Boolean granted) {return granted;}

    /**
     * Logs the mobile-contacts analytics event, then asks the view model to collect contacts;
     * progress and results come back through renderState.
     */
    private void onContactsPermissionResult(Boolean granted) {
        AnalyticUtil.logInviteViaMobileContacts(this);
        inviteViewModel.loadContacts();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The invite buttons are subscribed here rather than in onCreate because stopDisposables
        // is dealt with in onStop, so each start has to subscribe again.
        setupInviteButtons();
        // Renders each ViewState the view model publishes while the activity is started.
        stopDisposables.a(inviteViewModel.observeState()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::renderState));
    }

    /**
     * Reads the fields of a state in turn. Example: collectingContacts true, totalContacts 250 and
     * currentItem 40 shows the bar at 40 of 250 with all three buttons disabled; any other state
     * hides the bar and enables them.
     */
    private void renderState(ViewState state) {
        if (state.isCollectingContacts()) {
            pbWithContacts.setVisibility(View.VISIBLE);
            pbWithContacts.setMax(state.getTotalContacts());
            pbWithContacts.setProgress(state.getCurrentItem());
            setButtonsEnabled(false);
        } else {
            pbWithContacts.setVisibility(View.GONE);
            setButtonsEnabled(true);
        }
        if (state.isProcessingContactsOnServer()) {
            em.c();
        }

        // A collecting error shows its dialog and returns early, so the general error, navigation
        // and em.d() steps below are skipped for that state.
        if (state.getCollectingContactsError() != null) {
            DialogUtil.showErrorDialog(ActivityInviteMyFriends.this, state.getCollectingContactsError().getFullMessage());
            return;
        }
        // Network failures get the generic network dialog; any other error shows its full message.
        if (state.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(ActivityInviteMyFriends.this);
        } else if (state.getError() != null) {
            DialogUtil.showErrorDialog(ActivityInviteMyFriends.this, state.getError().getFullMessage());
        }

        // Picks the next screen from what handleSyncResult stored in UserListRegistry: a non-empty
        // user list opens the list screen with fixed users, otherwise the email-contacts invite
        // screen opens.
        if (state.isGotoUserList()) {
            if (CollectionUtils.isNotEmpty(UserListRegistry.getInstance().getUsers())) {
                ActivityUsers.start(ActivityInviteMyFriends.this, UserType.FixedUsers());
            } else ActivityInviteFriendsBasedOnEmailContacts.start(ActivityInviteMyFriends.this);
        }

        // Reached only by states that did not take the early return for a collecting error.
        if (!state.isProcessingContactsOnServer())
            em.d();
    }

    /**
     * Switches all three invite buttons together, so no other invite flow can start while contacts
     * are being collected.
     */
    private void setButtonsEnabled(boolean enabled) {
        btnWithContacts.setEnabled(enabled);
        btnWithGoogleAccount.setEnabled(enabled);
        btnWithEmailInvitations.setEnabled(enabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on each resume, so coming back from another screen counts as a new view.
        AnalyticUtil.logScreenView(this, screenName);
    }


    private void setupInviteButtons() {
        stopDisposables.a(com.b.a.c.a_2.a(btnWithGoogleAccount)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::onGoogleAccountClicked));
        stopDisposables.a(com.b.a.c.a_2.a(btnWithEmailInvitations)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::onEmailInvitesClicked));

    }

    private void onGoogleAccountClicked(Object o) {
        AnalyticUtil.logInviteViaGoogleContacts(this);
        startGoogleSignIn();
    }

    private void onEmailInvitesClicked(Object o) {
        startActivity(new Intent(this, ActivityInviteFriendsByEmail.class));
    }

    /**
     * Builds sign-in options asking for the account ID, a server auth code for the client ID held
     * in resources, and the read-only contacts scope. It then connects a new client unless a
     * connected one already exists.
     */
    private void initGoogleSignIn() {
        try {
            if (AppUtils.checkGooglePlayServices(this)) {

                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestId()
                        .requestServerAuthCode(getString(R.string.credentialClientID))
                        .requestScopes(new Scope("https://www.googleapis.com/auth/contacts.readonly"))
                        .build();

                if (googleApiClient == null || !googleApiClient.isConnected()) {
                    googleApiClient = new GoogleApiClient.Builder(ActivityInviteMyFriends.this).addConnectionCallbacks(this).
                            addOnConnectionFailedListener(this).
                            addApi(Auth.GOOGLE_SIGN_IN_API, gso).
                            build();
                    googleApiClient.connect();
                }
            } else {
                // Without Play services no client is built, and showStatus receives code 0 with
                // the update title.
                showStatus(0, getString(R.string.google_play_services_update_title));
            }
        } catch (Exception e) {
            // Any failure while building or connecting the client is logged, and the error dialog
            // is given finish as its callback.
            Timber.e(e);
            DialogUtil.showErrorDialog(ActivityInviteMyFriends.this, false, getString(R.string.cannotConnectToGoogleServer), this::finish);
        }

    }

    /**
     * A message equal to "1" passes the code to updateErrorState; any other message goes to em.b
     * when code is 0, and any other code calls em.d.
     */
    public void showStatus(int code, String message) {
        if (message.equals("1")) {
            updateErrorState(code);
        } else {
            if (code == 0) {
                em.b(message);
            } else em.d();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success only writes a log line; a failed sign-in shows an error dialog that is given
        // finish as its callback.
        if (requestCode == signInRequestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                Log.d(screenName, "onActivityResult: mServerAuthCode received");
            } else {
                DialogUtil.showErrorDialog(ActivityInviteMyFriends.this, false,
                        getString(R.string.cannotConnectToGoogleServer),
                        this::finish);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Re-enables the Google button once the client connects; renderState also switches it
        // while contacts are being collected.
        btnWithGoogleAccount.setEnabled(true);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Timber.d("onConnectionSuspended: ");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(screenName, "onConnectionFailed: ");
        // Shows the Play services error dialog for the failure's error code, passing 1002 as that
        // dialog's request code.
        GoogleApiAvailability.getInstance().getErrorDialog(ActivityInviteMyFriends.this, connectionResult.getErrorCode(), 1002).show();

    }


    /**
     * Launches the sign-in activity under signInRequestCode; any exception from getting or
     * starting the intent is only logged, so the tap then shows nothing.
     */
    private void startGoogleSignIn() {
        try {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, signInRequestCode);
        } catch (Exception e) {
            Log.e(screenName, "getIdToken: " + e);
        }
    }


    public void updateErrorState(int state) {
        if (state == 0)
            em.b();
        else em.d();
    }

    @Override
    protected void onStop() {
        stopDisposables.c();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Sign-out needs a connected client; the client is disconnected in either case.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(googleApiClient);
            }
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        destroyDisposables.c();
        super.onDestroy();
    }

    /**
     * Returning true tells Android the touch was consumed; the view and the event are not read.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
