/*
 * Runs a two-page sign-up screen: page 0 collects a privacy value that the view model stores as
 * the name, and page 1 collects job-seeker and job-status details and then starts registration.
 * Next-button clicks become the current page index and go to submitStep, which validates through
 * SignUpViewModel and then advances, shows field errors or calls register. The view model's result
 * stream drives the next button's progress state and the error dialogs, and on success it opens
 * ActivityMain. Click and result subscriptions share one CompositeDisposable, which onStart fills
 * and onStop clears. onStart relies on the view model created in onCreate.
 */
package app.view.signUp2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.SignUp2Step2Model;
import app.garvoVio.mvi.MviViewState;
import app.di.AppComponentHolder;
import app.exception.NetworkException;
import app.c.email.EmailError;
import app.c.mobile.MobileMessage;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomNavBar;
import app.view.customComponent.CustomViewPager;
import app.view.main.ActivityMain;
import app.view.reportComplaint.ReportComplaintActivity;
import app.view.signUp2.step1.FragmentSignUp4;
import app.view.signUp2.step2.FragmentSignUp5;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class ActivitySignUp2 extends BaseActivity {

    /**
     * Name reported to analytics on every onResume.
     */
    private final transient String screenName = "activity_signup2";
    @BindView(R.id.em)
    ErrorMessage em;
    @BindView(R.id.navBarBottom)
    BottomNavBar bnv;
    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    /**
     * Holds the click and result subscriptions. onStop calls clear, not dispose, so the same
     * container accepts new subscriptions on the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Obtained through ViewModelProviders, so the same instance, with the name and details already
     * entered, survives configuration changes.
     */
    private SignUpViewModel viewModel;
    /**
     * Kept so submitStep can reach the live fragment for the current page through getFragment.
     */
    private SignUpPagerAdapter pagerAdapter;

    /**
     * Replaces the caller, which is finished right after the launch. Any exception from launching
     * is passed to Timber.e instead of propagating.
     */
    public static void start(Activity activity) {
        try {
            activity.startActivity(new Intent(activity, ActivitySignUp2.class));
            activity.finish();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up);

        ButterKnife.bind(this);

        // The app bar's delete button is used as an overflow-menu trigger: its icon is replaced
        // here, and bindClicks routes its clicks to showOverflowMenu.
        appBar.getDeleteButton().setImageResource(R.drawable.ic_more_vert_light_24dp);

        appBar.setTitle(getString(R.string.signUpTitle));

        // Page changes are meant to go through goToPage and onPrevClick, so that updateNavButtons
        // always follows them.
        viewPager.setSwipeAble(false);
        pagerAdapter = new SignUpPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Builder.appComponent rejects null, so the application component must already be
        // available when this runs.
        final SignUpComponent component = DaggerSignUpComponent.builder().appComponent(AppComponentHolder.peekInstance().getComponent()).build();
        // The component's factory supplies the UserApiClient that the view model's constructor
        // needs.
        viewModel = ViewModelProviders.of(this, component.getViewModelFactory()).get(SignUpViewModel.class);
    }

    @Override
    protected void onStart() {
        super.onStart();

        bindClicks();

        // Subscribed in every onStart. onStop calls disposables.clear() on the same set, so this and
        // bindClicks are rebuilt on each restart.
        disposables.add(viewModel.observeResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResult));

        // Pushes an idle state, so the new subscription runs handleResult once and labels the nav
        // buttons for the current page.
        viewModel.showLoading();
    }

    /**
     * Applies one view state. It first relabels the nav buttons for the current page, then sets
     * the next button's progress state, then handles errors and success. Example: an EmailError
     * arriving while page 1 is shown moves the pager back to page 0 before the error dialog opens.
     */
    private void handleResult(MviViewState<Boolean> state) {
        updateNavButtons(viewPager.getCurrentItem());

        // While saving, the next button shows progress with its text blanked and the bar is
        // disabled. The next state restores the text, because updateNavButtons runs at the top of
        // this method.
        if (state.isSavingInProgress()) {
            bnv.getBtnNext().start();
            bnv.getBtnNext().setText("");
            bnv.setEnabled(false);
        } else {
            bnv.getBtnNext().stop();
            bnv.setEnabled(true);
        }
        // Network failures get their own dialog. Every other non-null error shows its full
        // message.
        if (state.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
        } else if (state.getError() != null) {
            if (state.getError() instanceof EmailError
                    ||
                    state.getError() instanceof MobileMessage) {
                goToPage(0);
            }
            DialogUtil.showErrorDialog(this, state.getError().getFullMessage());
        }
        // A saved state shows a toast and opens ActivityMain.
        if (state.isSaved()) {
            DialogUtil.makeToast(R.string.accountCreationFinished);
            ActivityMain.start(this);
        }
    }

    /**
     * Registers three click streams, all held in disposables so that onStop drops them. The
     * overflow and Prev streams use throttleFirst for 2000 ms, so a quick double tap on Prev moves
     * back only one page.
     */
    private void bindClicks() {
        Observable<Object> oldClicksApp = com.b.a.c.a_2.a(this.appBar.getDeleteButton());
        disposables.add(oldClicksApp
                .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .subscribe(this::onAppBarClick));

        Observable<Object> oldClicksPrev = com.b.a.c.a_2.a(this.bnv.getBtnPrev());
        disposables.add(oldClicksPrev
                .throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .subscribe(this::onPrevClick));

        // Next clicks are mapped to the pager's current page index and handed to submitStep.
        disposables.add(com.b.a.c.a_2.a(bnv.getBtnNext())
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::currentPosition)
                .a(AndroidSchedulers.mainThread())
                .c(this::submitStep));
    }

    private void onAppBarClick(Object v) {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        showOverflowMenu(appBar.getDeleteButton());
    }

    private void onPrevClick(Object v) {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        // Prev is visible only on page 1 (updateNavButtons hides it on page 0), so p is normally
        // 0.
        int p = viewPager.getCurrentItem() - 1;
        viewPager.setCurrentItem(p);
        updateNavButtons(p);
    }

    private Integer currentPosition(Object v) {
        return viewPager.getCurrentItem();
    }

    /**
     * Validates the page the click came from. On page 0 it stores the privacy value as the name,
     * and if that value is non-empty it tells the fragment to save and moves to page 1; otherwise
     * the fragment shows the error. On page 1 it stores the details model, and if both required
     * fields are set it clears the field errors and calls register. The outcome of register
     * arrives later through handleResult. Any other position does nothing.
     */
    private void submitStep(Integer position) {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        switch (position) {
            case 0:
                // The cast holds because the adapter creates a FragmentSignUp4 for position 0.
                FragmentSignUp4 f4 = (FragmentSignUp4) pagerAdapter.getFragment(position);
                String name = f4.getPrivacyValue();
                viewModel.setName(name);

                DataGather<Boolean> d4 = viewModel.validateName();
                if (d4.getStatus() == RequestStatus.SUCCESS) {
                    f4.onSave();
                    goToPage(position + 1);
                } else {
                    f4.onError(d4.getError());
                }
                break;
            case 1:
                FragmentSignUp5 f5 = (FragmentSignUp5) pagerAdapter.getFragment(position);
                SignUp2Step2Model model = f5.toModel();
                viewModel.setUserDetails(model);

                DataGather<Boolean> dv = viewModel.validateDetails();
                if (dv.getStatus() == RequestStatus.SUCCESS) {
                    f5.clearErrors();
                    viewModel.register();
                } else {
                    f5.showError(dv.getError());
                }
                break;
        }
    }

    /**
     * Page 0 shows the next label with Prev hidden. Page 1 shows the save label in a different
     * text colour with Prev visible. Any other position leaves the buttons unchanged.
     */
    private void updateNavButtons(int position) {
        switch (position) {
            case 0:
                this.bnv.getBtnNext().setText(R.string.next);
                this.bnv.getBtnPrev().setVisibility(View.GONE);
                this.bnv.getBtnNext().setTextColor(0xFFFFFFFF);
                break;
            case 1:
                this.bnv.getBtnNext().setText(R.string.saveIt);
                this.bnv.getBtnPrev().setVisibility(View.VISIBLE);
                this.bnv.getBtnNext().setTextColor(0xFF00C853);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on each resume, so returning to this screen counts as another view.
        AnalyticUtil.logScreenView(this, screenName);
    }

    @Override
    protected void onStop() {
        // Clearing before super.onStop stops click and result callbacks from reaching the views
        // while the activity is stopped. onStart subscribes again.
        this.disposables.clear();
        super.onStop();
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    /**
     * Called both when Next succeeds on page 0 and when an email or mobile error sends the user
     * back to page 0. It keeps the button labels in step with the page.
     */
    void goToPage(int page) {
        viewPager.setCurrentItem(page);
        updateNavButtons(page);
    }

    /**
     * Builds a new popup from menu_signup on each click, anchored to the app bar button.
     */
    private void showOverflowMenu(final View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.getMenuInflater()
                .inflate(R.menu.menu_signup, popup.getMenu());

        popup.setOnMenuItemClickListener(this::onMenuItemClick);

        popup.show();
    }

    /**
     * Only the report-complaint item does anything. Returning true marks every item click as
     * handled.
     */
    private boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuItemReportComplaint) {
            ReportComplaintActivity.start(this);
        }

        return true;
    }
}
