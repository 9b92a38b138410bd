/*
 * Shows and edits a user's settings: one privacy choice, one job status choice and sixteen email
 * and mobile notification switches. onCreate gets a SettingViewModel and starts a load, onStart
 * subscribes to its view states and wires the save button, and onStop drops both subscriptions.
 * Every state goes through handleUserResource, which fills the controls with showUser and keeps
 * the loaded UserSetting in a field. save writes the control values back into that same object and
 * passes it to the view model. A confirmed logout from the overflow menu ends in a deleted state,
 * which opens the login screen.
 */
package app.view.userSetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.di.AppComponentHolder;
import app.di.component.UserSettingSubcomponentImpl;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.entityObject.JobStatus;
import app.garvoVio.model.entityObject.Privacy;
import app.garvoVio.model.entityObject.user.UserSetting;
import app.exception.NetworkException;
import app.util.listener.ListItemClickListener;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MySwitch;
import app.view.login.ActivityLogin;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

public class ActivitySetting extends BaseActivity implements ListItemClickListener {

    /**
     * Reported to AnalyticUtil.logScreenView on every onResume.
     */
    private final String screenName = "activity_setting";
    private SettingViewModel viewModel;
    /**
     * Holds the view-state subscription and the save-click subscription made in onStart; onStop
     * clears it, and clear keeps the container usable for the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last UserSetting passed to showUser. It is null until the first data state arrives, and save
     * does nothing while it is null. save changes this object in place before sending it.
     */
    private UserSetting user;

    /**
     * These fields are set by ButterKnife.bind in onCreate through ActivitySetting_ViewBinding;
     * each id must exist in activity_setting with the declared type.
     */
    @BindView(R.id.rgPrivacy)
    RadioGroup rgPrivacy;
    @BindView(R.id.rgStatus)
    RadioGroup rgStatus;
    @BindView(R.id.rbPublic)
    RadioButton rbPublic;
    @BindView(R.id.rbMembers)
    RadioButton rbMembers;
    @BindView(R.id.rbPrivate)
    RadioButton rbPrivate;

    @BindView(R.id.rbEmployedStatus)
    RadioButton rbEmployedStatus;
    @BindView(R.id.rbUnEmployedStatus)
    RadioButton rbUnEmployedStatus;
    @BindView(R.id.rbSelfStatus)
    RadioButton rbSelfStatus;


    /**
     * Each switch is written in showUser from a value equal to 1 and read back in save as 1 or 0.
     */
    @BindView(R.id.emailFriendApprove)
    MySwitch emailFriendApprove;
    @BindView(R.id.mobileFriendApprove)
    MySwitch mobileFriendApprove;
    @BindView(R.id.emailFriendRequest)
    MySwitch emailFriendRequest;
    @BindView(R.id.mobileFriendRequest)
    MySwitch mobileFriendRequest;
    @BindView(R.id.emailConversation)
    MySwitch emailConversation;
    @BindView(R.id.mobileConversation)
    MySwitch mobileConversation;
    @BindView(R.id.emailAlumni)
    MySwitch emailAlumni;
    @BindView(R.id.mobileAlumni)
    MySwitch mobileAlumni;
    @BindView(R.id.emailContactJoin)
    MySwitch emailContactJoin;
    @BindView(R.id.mobileContactJoin)
    MySwitch mobileContactJoin;
    @BindView(R.id.emailEndorse)
    MySwitch emailEndorse;
    @BindView(R.id.mobileEndorse)
    MySwitch mobileEndorse;
    @BindView(R.id.emailNewsletter)
    MySwitch emailNewsletter;
    @BindView(R.id.mobileNewsletter)
    MySwitch mobileNewsletter;
    @BindView(R.id.email_job_news_letter)
    MySwitch emailJobNewsLetter;
    @BindView(R.id.mobile_job_news_letter)
    MySwitch mobileJobNewsLetter;
    /**
     * Used by handleUserResource for the status of the initial load only; later save and logout
     * errors use dialogs instead.
     */
    @BindView(R.id.em)
    ErrorMessage em;
    /**
     * Disabled and showing its loading indicator while a save or a logout is in progress.
     */
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSave;
    /**
     * Its delete button is reused as the anchor of the overflow menu.
     */
    @BindView(R.id.appBar)
    AppbarSaveDelete appbar;


    public ActivitySetting() {
        super();
    }

    /**
     * Sends no extras, because the screen loads all of its data itself.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActivitySetting.class));
    }

    public static void start(Fragment fragment) {
        // The fragment starts the screen, and its host activity is the context of the intent.
        fragment.startActivity(new Intent(fragment.getActivity(), ActivitySetting.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the bound views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        // ViewModelProviders returns the same SettingViewModel for this activity across
        // recreation, so an activity recreated after a configuration change reuses it and calls
        // loadUser on it again.
        viewModel = ViewModelProviders.of(this, UserSettingSubcomponentImpl.builder().component(AppComponentHolder.peekInstance().getComponent()).build().viewModelFactory()).get(SettingViewModel.class);
        // The delete slot of the app bar gets a more-vert icon and opens the settings menu instead
        // of deleting anything.
        appbar.getDeleteButton().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_more_vert_light_24dp));
        appbar.getDeleteButton().setOnClickListener(this::showPopupMenu);
        appbar.setTitle(getString(R.string.setting));

        // The load result arrives later through getResults, which onStart subscribes to.
        viewModel.loadUser();
    }

    private void showPopupMenu(View v) {
        final PopupMenu menu = new PopupMenu(this, v);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_settings, menu.getMenu());
        MenuItem logoutMenu = menu.getMenu().findItem(R.id.menuItem_logout);
        // Only the logout entry gets styled text, in the secondary text color.
        logoutMenu.setTitle(AppUtils.createTypefaceText(this, getString(R.string.logOutTitle), com.tordeno.b.a_2.d(this), R.color.textSecondaryColor));
        menu.setOnMenuItemClickListener(this::onMenuItemSelected);
        menu.show();
    }


    /**
     * Returns true for every item, so every click counts as handled, but only logout does
     * anything. Its dialog calls onLogoutConfirmed on the confirming button, and cancelling does
     * nothing.
     */
    private boolean onMenuItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menuItem_logout) {
            DialogUtil.showErrorDialog(this, false, getString(R.string.logoutContent), getString(R.string.cancel), null, getString(R.string.yesDoExit), this::onLogoutConfirmed);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view model's chains use Schedulers.io(), and the handler touches views, so states
        // are moved to the main thread first.
        disposables.add(viewModel.getResults().observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleUserResource));
        // Rebound on every start because onStop clears the previous click subscription together
        // with the state subscription.
        bindSaveButton();
    }

    /**
     * The order of checks matters. An initialize error returns early, so the save button, dialogs
     * and data are left untouched. A deleted state returns before any data is shown. For example,
     * a state with only initializing set calls em.c(), enables the save button, finds no data and
     * skips em.d().
     */
    private void handleUserResource(MviViewState<UserSetting> userSettingMviViewState) {
        if (userSettingMviViewState.isInitializing()) {
            em.c();
        }
        // A network failure and any other load failure use different ErrorMessage calls, and the
        // second one receives the error's full message.
        if (userSettingMviViewState.getInitializeError() instanceof NetworkException) {
            em.b();
            return;
        } else if (userSettingMviViewState.getInitializeError() != null) {
            em.b(userSettingMviViewState.getInitializeError().getFullMessage());
            return;
        }
        // The button is enabled again for every state that is not in progress, including error and
        // data states.
        if (userSettingMviViewState.isSavingInProgress()) {
            btnSave.setEnabled(false);
            btnSave.setLoadingVisibility(View.VISIBLE);
        } else {
            btnSave.setEnabled(true);
            btnSave.setLoadingVisibility(View.GONE);
        }

        // Save and logout errors appear as dialogs, so the loaded settings stay on screen.
        if (userSettingMviViewState.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
        } else if (userSettingMviViewState.getError() != null) {
            DialogUtil.showErrorDialog(this, userSettingMviViewState.getError().getFullMessage());
        }

        // A successful save closes the screen through onSaved.
        if (userSettingMviViewState.isSaved()) {
            onSaved();
        }
        // Logout ends here, and the login screen is opened without showing any data.
        if (userSettingMviViewState.isDeleted()) {
            DialogUtil.makeToast(R.string.you_are_logged_out);
            ActivityLogin.start(this);
            return;
        }

        if (userSettingMviViewState.getData() != null) {
            showUser(userSettingMviViewState.getData());
        }

        // Runs for every state that is not initializing, including save and error states that
        // reach this point.
        if (!userSettingMviViewState.isInitializing()) {
            em.d();
        }
    }

    private void bindSaveButton() {
        // The chain starts from btnSave, passes through DelayTransformer.DELAY_TRANSFORMER and
        // ends in onSaveClicked. It is stored in disposables so that onStop ends it.
        disposables.add(com.b.a.c.a_2.a(btnSave).a(DelayTransformer.DELAY_TRANSFORMER).c(this::onSaveClicked));
    }

    /**
     * The click value is ignored.
     */
    private void onSaveClicked(Object o) {
        save();
    }

    /**
     * Checks the button that matches a code. An unknown code leaves the group as it is, and a null
     * code throws, which the catch in showUser absorbs.
     */
    private void selectPrivacy(String cod) {
        if (cod.equals("public")) {
            rbPublic.setChecked(true);
        } else if (cod.equals("members")) {
            rbMembers.setChecked(true);
        } else if (cod.equals("private")) {
            rbPrivate.setChecked(true);
        }
    }

    /**
     * The reverse of selectPrivacy, with an empty second argument. For example, a checked
     * rbMembers gives Privacy("members", ""). It returns null when nothing is checked, and save
     * stores that null as it is.
     */
    public Privacy getPrivacy() {
        int id = rgPrivacy.getCheckedRadioButtonId();
        if (id == R.id.rbPublic)
            return new Privacy("public", "");
        else if (id == R.id.rbMembers)
            return new Privacy("members", "");
        else if (id == R.id.rbPrivate)
            return new Privacy("private", "");
        else
            return null;
    }


    /**
     * Same mapping as selectPrivacy, for the job status codes "employed", "unemployed" and "self".
     */
    private void selectJobStatus(String cod) {
        if (cod.equals("employed")) {
            rbEmployedStatus.setChecked(true);
        } else if (cod.equals("unemployed")) {
            rbUnEmployedStatus.setChecked(true);
        } else if (cod.equals("self")) {
            rbSelfStatus.setChecked(true);
        }
    }

    /**
     * Returns null when no status is checked, for example when the loaded user had no job status
     * and the user never picked one.
     */
    public JobStatus getJobStatus() {
        int id = rgStatus.getCheckedRadioButtonId();
        if (id == R.id.rbEmployedStatus)
            return new JobStatus("employed", "");
        else if (id == R.id.rbUnEmployedStatus)
            return new JobStatus("unemployed", "");
        else if (id == R.id.rbSelfStatus)
            return new JobStatus("self", "");
        else
            return null;
    }

    private void save() {
        // save can be called by a click before the first data state has arrived.
        if (user == null) {
            return;
        }
        user.setJobStatus(getJobStatus());
        user.setPrivacy(getPrivacy());

        // A new Subscribed replaces the loaded one entirely instead of being edited, so only the
        // values set below are sent.
        UserSetting.Subscribed subscribed = new UserSetting.Subscribed();
        // A checked switch becomes 1 and an unchecked one 0. For example, emailAlumni on and
        // mobileAlumni off give 1 and 0.
        subscribed.setEmailFriendApprove(emailFriendApprove.isChecked() ? 1 : 0);
        subscribed.setMobileFriendApprove(mobileFriendApprove.isChecked() ? 1 : 0);

        subscribed.setEmailFriendRequest(emailFriendRequest.isChecked() ? 1 : 0);
        subscribed.setMobileFriendRequest(mobileFriendRequest.isChecked() ? 1 : 0);

        subscribed.setEmailConversation(emailConversation.isChecked() ? 1 : 0);
        subscribed.setMobileConversation(mobileConversation.isChecked() ? 1 : 0);

        subscribed.setEmailAlumni(emailAlumni.isChecked() ? 1 : 0);
        subscribed.setMobileAlumni(mobileAlumni.isChecked() ? 1 : 0);

        subscribed.setEmailContactJoin(emailContactJoin.isChecked() ? 1 : 0);
        subscribed.setMobileContactJoin(mobileContactJoin.isChecked() ? 1 : 0);

        subscribed.setEmailEndorse(emailEndorse.isChecked() ? 1 : 0);
        subscribed.setMobileEndorse(mobileEndorse.isChecked() ? 1 : 0);

        subscribed.setEmailNewsletter(emailNewsletter.isChecked() ? 1 : 0);
        subscribed.setMobileNewsletter(mobileNewsletter.isChecked() ? 1 : 0);
        subscribed.setEmailJobNewsletter(emailJobNewsLetter.isChecked() ? 1 : 0);
        subscribed.setMobileJobNewsletter(mobileJobNewsLetter.isChecked() ? 1 : 0);

        user.setSubscribed(subscribed);
        // The outcome comes back through handleUserResource: first a saving-in-progress state,
        // then an error state or a saved state.
        viewModel.saveUser(user);
    }

    @Override()
    public void onListItemClicked(View view, int position, Object entity) {
        // Ignores its arguments and pops the back stack immediately on any item click.
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop, so no state reaches the views once the screen is stopped.
        disposables.clear();
        super.onStop();
    }

    /**
     * Runs for each state that carries data. A null privacy or job status leaves its group as it
     * was. Any other exception stops the remaining fields from being filled and is caught here
     * without being rethrown. A null subscription leaves every switch as it was.
     */
    public void showUser(UserSetting user) {
        // Stored before the controls are filled, so save still has the object even if filling
        // throws partway.
        this.user = user;
        try {
            if (user.getPrivacy() != null) {
                selectPrivacy(user.getPrivacy().getCod());
            }
            if (user.getJobStatus() != null) {
                selectJobStatus(user.getJobStatus().getCod());
            }
            UserSetting.Subscribed subscribed = user.getSubscribed();
            if (subscribed != null) {

                // Only exactly 1 turns a switch on. A stored 2 shows as off, and save would then
                // send it back as 0.
                emailFriendApprove.setChecked(subscribed.getEmailFriendApprove() == 1);
                mobileFriendApprove.setChecked(subscribed.getMobileFriendApprove() == 1);

                emailFriendRequest.setChecked(subscribed.getEmailFriendRequest() == 1);
                mobileFriendRequest.setChecked(subscribed.getMobileFriendRequest() == 1);

                emailConversation.setChecked(subscribed.getEmailConversation() == 1);
                mobileConversation.setChecked(subscribed.getMobileConversation() == 1);

                emailAlumni.setChecked(subscribed.getEmailAlumni() == 1);
                mobileAlumni.setChecked(subscribed.getMobileAlumni() == 1);

                emailContactJoin.setChecked(subscribed.getEmailContactJoin() == 1);
                mobileContactJoin.setChecked(subscribed.getMobileContactJoin() == 1);

                emailEndorse.setChecked(subscribed.getEmailEndorse() == 1);
                mobileEndorse.setChecked(subscribed.getMobileEndorse() == 1);

                emailNewsletter.setChecked(subscribed.getEmailNewsletter() == 1);
                mobileNewsletter.setChecked(subscribed.getMobileNewsletter() == 1);

                emailJobNewsLetter.setChecked(subscribed.getEmailJobNewsletter() == 1);
                mobileJobNewsLetter.setChecked(subscribed.getMobileJobNewsletter() == 1);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Shows a toast and closes the screen with its exit transition.
     */
    void onSaved() {
        DialogUtil.makeToast(R.string.saved);
        supportFinishAfterTransition();
    }


    public void onLogoutConfirmed() {
        // Progress, errors and the final deleted state come back through handleUserResource.
        viewModel.logout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on first display.
        AnalyticUtil.logScreenView(this, screenName);
    }
}
