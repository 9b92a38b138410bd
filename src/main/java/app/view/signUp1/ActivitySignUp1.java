/*
 * Runs a two-page sign-up. Page 0 holds FragmentSignUp1Step1's personal form and page 1 holds
 * FragmentSignUp1Step3's address. The next button passes the current page index to submitStep.
 * submitStep stores that page's data in SignUp1ViewModel and validates it, then either moves
 * forward or submits. render draws the view model's states: a spinner on the next button while
 * saving, error dialogs, and ActivitySignUp2 once the account is saved. The view model is obtained
 * through DaggerSignUp1Component's factory, using the application component.
 */
package app.view.signUp1;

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
import app.garvoVio.model.SignUp1Step1Model;
import app.garvoVio.model.entityObject.Address;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.mvi.MviViewState;
import app.di.AppComponentHolder;
import app.exception.NetworkException;
import app.c.email.EmailError;
import app.c.mobile.MobileMessage;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomNavBar;
import app.view.customComponent.CustomViewPager;
import app.view.reportComplaint.ReportComplaintActivity;
import app.view.signUp1.step1.FragmentSignUp1Step1;
import app.view.signUp1.step3.FragmentSignUp1Step3;
import app.view.signUp2.ActivitySignUp2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import java.util.concurrent.TimeUnit;

public class ActivitySignUp1 extends BaseActivity {
    private final String screenName = "activity_signup1";

    @BindView(R.id.appBar) AppbarSaveDelete appBar;
    @BindView(R.id.viewPager) CustomViewPager viewPager;
    @BindView(R.id.em) ErrorMessage em;
    @BindView(R.id.navBarBottom) BottomNavBar bnv;
    @BindView(R.id.root) ViewGroup root;

    private SignUp1PagerAdapter pagerAdapter;
    private SignUp1ViewModel viewModel;
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    /**
     * Opens this activity from any other activity with a plain intent.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActivitySignUp1.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        // The action button gets an overflow icon, and bindActions opens the popup menu from it.
        appBar.getActionButton().setImageResource(R.drawable.ic_more_vert_light_24dp);
        appBar.setTitle(getString(R.string.signUpTitle));
        viewPager.setSwipeAble(false);
        pagerAdapter = new SignUp1PagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        // The factory comes from a component built with the application component.
        // ViewModelProviders returns an existing SignUp1ViewModel if one survives a configuration
        // change, so stored form data outlives recreation.
        viewModel = ViewModelProviders.of(this,
                DaggerSignUp1Component
                        .builder()
                        .setAppModule(AppComponentHolder.peekInstance().getComponent())
                        .build()
                        .viewModelFactory()).get(SignUp1ViewModel.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindActions();
        // The states subscription is made before emitLoading pushes an idle state, so this start
        // has a state sent to render after the wiring exists.
        disposables.a(viewModel
                .getStates()
                .a(io.reactivex.a.b.a_2.a())
                .c((io.reactivex.c.d<MviViewState<User>>) state -> render(state)));
        viewModel.emitLoading();
    }

    /**
     * The nav buttons are reset first because the saving branch blanks the next button's text. For
     * example, a saving state clears the label, and the next non-saving state restores "create
     * account" on page 1 through updateNavButtons.
     */
    private void render(MviViewState<User> state) {

        updateNavButtons(viewPager.getCurrentItem());

        if (state.isSavingInProgress()) {
            bnv.getBtnNext().start();
            bnv.getBtnNext().setText("");
            bnv.setEnabled(false);
        } else {
            bnv.getBtnNext().stop();
            bnv.setEnabled(true);
        }

        // handle error
        if (state.getError() instanceof NetworkException)
            DialogUtil.showNetworkErrorDialog(this);
        else if (state.getError() != null) {
            if (state.getError() instanceof EmailError || state.getError() instanceof MobileMessage)
                goToPage(0);
            DialogUtil.showErrorDialog(this, state.getError().getFullMessage());
        }

        // handle saved
        if (state.isSaved()) {
            DialogUtil.makeToast(R.string.accountCreatedSuccessfully);
            ActivitySignUp2.start(this);
        }
    }

    /**
     * The action and previous buttons carry a 2000 millisecond setting. The next button goes
     * through DelayTransformer and maps each click to the page index at that moment.
     */
    private void bindActions() {
        disposables.a(com.b.a.c.a_2.a(appBar.getActionButton())
                .d(2000, TimeUnit.MILLISECONDS)
                .c((io.reactivex.c.d<Object>) click -> onMoreClicked(click)));

        disposables.a(com.b.a.c.a_2.a(bnv.getBtnPrev())
                .d(2000, TimeUnit.MILLISECONDS)
                .c((io.reactivex.c.d<Object>) click -> onPrevClicked(click)));

        disposables.a(com.b.a.c.a_2.a(bnv.getBtnNext())
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::onNextClicked)
                .c((Integer integer) -> submitStep(integer)));
    }

    private void onMoreClicked(Object click) {
        AppUtils.hideKeyboard(this, this.getCurrentFocus());
        showMoreMenu(appBar.getActionButton());
    }

    private void onPrevClicked(Object click) {
        AppUtils.hideKeyboard(this, this.getCurrentFocus());
        // The previous button is visible only on page 1, so this normally gives 0.
        // updateNavButtons ignores any index other than 0 or 1.
        int prevPageIndex = viewPager.getCurrentItem() - 1;
        viewPager.setCurrentItem(prevPageIndex);
        updateNavButtons(prevPageIndex);
    }

    private Integer onNextClicked(Object click) {
        return viewPager.getCurrentItem();
    }

    /**
     * Page 0 stores and validates the personal form, then advances. Page 1 stores and validates
     * the address, then submits. Any other index does nothing.
     */
    private void submitStep(Integer integer) {
        AppUtils.hideKeyboard(this, this.getCurrentFocus());
        switch (integer) {
            case 0:
                // getFragment returns the instance the adapter recorded when it placed the page.
                // The cast relies on the adapter putting FragmentSignUp1Step1 at 0.
                FragmentSignUp1Step1 fragmentStep1 = (FragmentSignUp1Step1) pagerAdapter.getFragment(integer);

                final SignUp1Step1Model formData = fragmentStep1.buildRequest();
                viewModel.setFormData(formData);
                // The first failed check's error is shown on the fragment. Success clears the
                // fragment's errors and moves to page 1.
                DataGather<Boolean> validateResult = viewModel.validateForm();
                if (validateResult.getStatus() == RequestStatus.SUCCESS) {
                    fragmentStep1.clearErrors();
                    goToPage(integer + 1);
                } else {
                    fragmentStep1.showError(validateResult.getError());
                }
                break;
            case 1:
                FragmentSignUp1Step3 fragmentStep3 = (FragmentSignUp1Step3) pagerAdapter.getFragment(integer);
                final Address address = fragmentStep3.buildAddress();
                viewModel.setAddress(address);
                // This reuses the variable declared in case 0, since all cases of a switch share
                // one scope. It is assigned before use here.
                validateResult = viewModel.validateAddress();
                if (validateResult.getStatus() == RequestStatus.SUCCESS) {
                    fragmentStep3.clearErrors();
                    // submit reads both the formData stored on page 0 and the address just stored,
                    // so page 0 must have been passed first.
                    viewModel.submit();
                } else {
                    fragmentStep3.showError(validateResult.getError());
                }
                break;
        }
    }

    /**
     * Page 0 shows "next" with no previous button, and page 1 shows "create account" with the
     * previous button.
     */
    private void updateNavButtons(int step) {
        switch (step) {
            case 0:
                bnv.getBtnNext().setText(R.string.next);
                bnv.getBtnPrev().setVisibility(View.GONE);
                break;
            case 1:
                bnv.getBtnNext().setText(R.string.create_account);
                bnv.getBtnPrev().setVisibility(View.VISIBLE);
                break;
        }

    }

    private void showMoreMenu(View target) {
        PopupMenu popupMenu = new PopupMenu(this, target);
        popupMenu.getMenuInflater().inflate(R.menu.menu_signup, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::onMenuItemSelected);
        popupMenu.show();
    }

    /**
     * Returns true for every item, so each menu click counts as handled, even one that starts
     * nothing.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuItemReportComplaint)
            ReportComplaintActivity.start(this);
        return true;
    }

    /**
     * Changes the page and the button labels together, so the two always agree.
     */
    void goToPage(int pageNo) {
        viewPager.setCurrentItem(pageNo);
        updateNavButtons(pageNo);
    }

    @Override
    protected void onPause() {
        // Clears focus from every view under root before pausing.
        AppUtils.clearAllFocus(root);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Disposes this start's subscriptions. onStart subscribes again and pushes a fresh idle
        // state.
        disposables.c();
        super.onStop();
    }
}
