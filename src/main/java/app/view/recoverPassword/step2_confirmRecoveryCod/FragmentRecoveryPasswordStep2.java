/*
 * Shows the second recovery screen: the user types a four-character code, the view model checks
 * it, and once it is accepted a hidden section appears for the new password. onCreateView binds
 * the views and obtains RecoveryPasswordStep2ViewModel. onStart links the code field, the save
 * button and the view model's state stream into chains kept in disposables, and onStop passes that
 * container to its c() call. renderState draws every state the view model emits: the countdown,
 * progress, errors, or a move to step one or to login.
 */
package app.view.recoverPassword.step2_confirmRecoveryCod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.di.AppComponentHolder;
import app.exception.NetworkException;
import app.exception.PasswordLengthError;
import app.c.password.EmptyPasswordException;
import app.c.password.PasswordError;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.base.BaseFragment;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;
import app.view.login.ActivityLogin;
import app.view.recoverPassword.step1.Step1Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.b.a.d.h;

public class FragmentRecoveryPasswordStep2 extends BaseFragment {
    private Unbinder unbinder;
    /**
     * Used as the screen name for the analytics log in onResume.
     */
    private final String TAG = FragmentRecoveryPasswordStep2.class.getSimpleName();

    @BindView(R.id.il_code)
    MyTextInputLayout ilCode;
    @BindView(R.id.et_code)
    MyTextInputEditText etCode;
    @BindView(R.id.iv_loading)
    AppCompatImageView ivLoading;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.vg_step3)
    ViewGroup vgStep3;

    @BindView(R.id.il_password)
    MyTextInputLayout ilPassword;
    @BindView(R.id.et_password)
    MyTextInputEditText etPassword;
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSaveNewPassword;

    private RecoveryPasswordStep2ViewModel viewModel;
    /**
     * Holds the chains set up in onStart; onStop calls c() on it before the fragment finishes
     * stopping.
     */
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    @Override
    public void onStart() {
        super.onStart();

        observePasswordSubmit();

        // Each value from the code field is turned into trimmed text and checked by isCodeValid
        // before verifyCode. For example, " 1234 " becomes "1234" and is sent, while "123" is not.
        disposables.a(
                com.b.a.d.g.b(etCode)
                        .map(FragmentRecoveryPasswordStep2::trimmedText)
                        .a(FragmentRecoveryPasswordStep2::isCodeValid)
                        .c(this::verifyCode)
        );

        disposables.a(
                viewModel.observeState()
                        .a(io.reactivex.a.b.a_2.a())
                        .c(this::renderState)
        );


    }

    /**
     * Trims surrounding spaces, so a code typed or pasted with spaces still counts as four
     * characters.
     */
    private static String trimmedText(h event) {
        return StringHelper.toStringOrEmpty(event.b()).trim();
    }

    private static boolean isCodeValid(String text) {
        // The code must be exactly four characters after trimming; inner spaces are kept, so "12
        // 4" also passes.
        return text.length() == 4;
    }

    private void verifyCode(String text) {
        viewModel.verifyCode(text);
    }

    /**
     * The order of checks matters. The progress image is set first. An expired code, a network
     * error or any other error then shows its message and returns, so such states skip the
     * step-three, timer and save-button updates below.
     */
    private void renderState(Step2ViewState viewState) {
        if (viewState.isCheckVerificationCodInProgress()) {
            ivLoading.setImageDrawable(DialogUtil.createSwipeRefresh(getContext()));
            ivLoading.setVisibility(View.VISIBLE);
        } else {
            ivLoading.setVisibility(View.GONE);
        }


        // Expiry sends the user back to step one with a toast instead of drawing the rest of the
        // state.
        if (viewState.isVerificationCodExpired()) {
            DialogUtil.makeToast(R.string.expired_verification_cod);
            goToStep1();
            return;
        } else if (viewState.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(getActivity());
            return;
        } else if (viewState.getError() != null) {
            DialogUtil.showErrorDialog(
                    getActivity(),
                    viewState.getError().getFullMessage());
            return;
        }

        // Only reveals the password section; nothing in this class hides it again, so once shown
        // it stays visible.
        if (viewState.isVerificationCodIsOK()) {
            showStep3();
        }

        // Timer states carry mm:ss text such as "04:05"; states without it hide the label.
        if (StringHelper.isNotEmpty(viewState.getTimer())) {
            tvTimer.setVisibility(View.VISIBLE);
            tvTimer.setText(viewState.getTimer());
        } else {
            tvTimer.setVisibility(View.GONE);
        }

        // Progress for the reset request is drawn on the save button itself, not on ivLoading.
        btnSaveNewPassword.setLoadingVisibility(
                viewState.isResettingPasswordInProgress() ? View.VISIBLE : View.GONE
        );

        if (viewState.isPasswordReset()) {
            onPasswordReset();
        }
    }

    /**
     * Confirms the change with a toast, then opens the login screen through ActivityLogin.start.
     */
    private void onPasswordReset() {
        DialogUtil.makeToast(R.string.passwordChanged);

        ActivityLogin.start(getActivity());
    }


    /**
     * Each tap passes through clearPasswordError, validatePassword and showResultError in that
     * order, so an old inline error is removed before the new result is shown. isSuccess then
     * decides which results go on to resetPassword, which sends the trimmed password.
     */
    private void observePasswordSubmit() {
        disposables.a(
                com.b.a.c.a_2.a(btnSaveNewPassword)
                        .a(DelayTransformer.DELAY_TRANSFORMER)
                        .a(io.reactivex.a.b.a_2.a())
                        .map(this::clearPasswordError)
                        .map(this::validatePassword)
                        .map(this::showResultError)
                        .a(FragmentRecoveryPasswordStep2::isSuccess)
                        .c(this::resetPassword)
        );
    }

    private static boolean isSuccess(DataGather result) {
        return result.getStatus() == RequestStatus.SUCCESS;
    }

    private void resetPassword(DataGather<String> result) {
        viewModel.resetPassword(result.getData());
    }

    /**
     * A PasswordError is shown inline on ilPassword; any other error goes to a dialog. The result
     * is returned unchanged for the next step.
     */
    private DataGather<String> showResultError(DataGather<String> result) {
        if (result.getStatus() != RequestStatus.SUCCESS) {
            if (result.getError() instanceof PasswordError) {
                ilPassword.setError(result.getError().getFullMessage());
            } else {
                DialogUtil.showErrorDialog(getActivity(), result.getError().getFullMessage());
            }
        }
        return result;
    }

    /**
     * The tap value is ignored; the password is read from etPassword and trimmed. Empty text gives
     * the empty-password failure, one to five characters give PasswordLengthError, and six or more
     * succeed with the trimmed text. For example, "  abc  " fails on length, while "secret1"
     * succeeds.
     */
    private DataGather<String> validatePassword(Object o) {
        String password = StringHelper.toStringOrEmpty(etPassword.getText()).trim();
        int length = password.length();

        DataGather<String> outgoing;
        if (length == 0) {
            outgoing = DataGather.failure(EmptyPasswordException.buildMessage());
        } else if (length < 6) {
            outgoing = DataGather.failure(PasswordLengthError.create());
        } else {
            outgoing = DataGather.success(password);
        }
        return outgoing;
    }

    private Object clearPasswordError(Object o) {
        ilPassword.setErrorEnabled(false);
        return o;
    }

    /**
     * Replaces this fragment in fragmentHolder with a new step-one fragment and adds no back-stack
     * entry. The commit runs at once and is allowed even after state has been saved.
     */
    private void goToStep1() {
        getFragmentManager().beginTransaction()
                .disallowAddToBackStack()
                .replace(R.id.fragmentHolder, Step1Fragment.newInstance())
                .commitNowAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(
                R.layout.fragment_recovery_password_confirm_cod,
                container,
                false);

        // Keeps the Unbinder so onDestroyView can release the bound view fields.
        unbinder = ButterKnife.bind(this, root);

        // ViewModelProviders returns an existing view model for this fragment if one is still
        // held. So the factory's create, and with it the view model's countdown, runs only when
        // none exists yet.
        viewModel = ViewModelProviders.of(
                this,
                DaggerRecoveryPasswordStep2Component.builder()
                        .appComponent(AppComponentHolder.peekInstance().getComponent())
                        .build()
                        .viewModelFactory()
        ).get(RecoveryPasswordStep2ViewModel.class);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticUtil.logScreenView(getActivity(), TAG);
    }


    public void showStep3() {
        vgStep3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        disposables.c();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Releases the view references bound in onCreateView; a second unbind on the same binding
        // throws.
        unbinder.unbind();
        super.onDestroyView();
    }
}
