/*
 * Drives the first password-recovery screen, where the user enters an email or phone number plus a
 * captcha. onCreateView binds views, obtains Step1ViewModel through Step1ComponentImpl and its
 * factory, and starts a captcha load; onStart wires the button streams and feeds each view state
 * into render. A send click hides the keyboard, clears old errors, validates input into a
 * DataGather, shows any error beside the matching field, and hands successful results to the view
 * model. render then toggles progress and input enabling, and on success either finishes the
 * activity for an email address or moves to step two.
 */
package app.view.recoverPassword.step1;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.di.AppComponentHolder;
import app.exception.CaptchaError;
import app.exception.EmptyCaptchaException;
import app.exception.ExceptionBuilder;
import app.exception.InsertCaptchaException;
import app.exception.NetworkException;
import app.exception.username.EmptyCaptchaError;
import app.exception.username.EmptyUserNameException;
import app.exception.username.InCorrectUserNameException;
import app.exception.username.InsertCorrectUserNameException;
import app.exception.username.UserNameFailure;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.base.BaseFragment;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;
import app.view.recoverPassword.step2_confirmRecoveryCod.FragmentRecoveryPasswordStep2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;

public class Step1Fragment extends BaseFragment {
    private Unbinder unbinder;

    /**
     * Screen name reported to analytics in onStart.
     */
    private final String screenName = "FragmentRecoveryPasswordStep1";
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    @BindView(R.id.il_email)
    MyTextInputLayout ilEmail;
    @BindView(R.id.et_email)
    MyTextInputEditText etEmail;
    @BindView(R.id.il_captcha)
    MyTextInputLayout ilCaptcha;
    @BindView(R.id.et_captcha)
    MyTextInputEditText etCaptcha;
    @BindView(R.id.iv_captcha)
    AppCompatImageView ivCaptcha;
    @BindView(R.id.btn_reGet_captcha)
    AppCompatImageButton btnReGetCaptcha;
    @BindView(R.id.btn_send_request)
    BottomToolbarSingleButton btnSendRequest;

    private Step1ViewModelFactory viewModelFactory;
    private Step1ViewModel viewModel;

    public static Step1Fragment newInstance() {
        return new Step1Fragment();
    }

    @Override
    public void onStop() {
        // Runs on the same set that onStart fills; since onStart rebinds every time, the next
        // start adds fresh chains rather than reusing these.
        disposables.c();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start logs the screen and rebinds the buttons, so bindActions must stay paired with
        // the call in onStop.
        AnalyticUtil.logScreenView(getActivity(), screenName);
        bindActions();
        // Every state the view model emits reaches render.
        disposables.a(viewModel
                .viewStateStream()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::render)
        );
    }

    private void bindActions() {
        // Refresh path: empties the captcha field, then asks the view model for a new image;
        // render also triggers this path after errors through performClick.
        disposables.a(com.b.a.c.a_2.a(btnReGetCaptcha)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::clearCaptcha)
                .c(this::refreshCaptcha)
        );
        // Send path order matters: the keyboard is hidden before DELAY_TRANSFORMER, errors from
        // the previous attempt are cleared before validation, showError runs on every result, and
        // isSuccess sits between it and requestRecovery.
        disposables.a(com.b.a.c.a_2.a(btnSendRequest)
                .map(this::hideKeyboard)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::clearErrors)
                .map(this::buildRequest)
                .map(this::showError)
                .a(Step1Fragment::isSuccess)
                .c(this::requestRecovery)
        );
    }

    private void refreshCaptcha(Object v) {
        viewModel.loadCaptcha();
    }

    /**
     * The click value is ignored; the request is built entirely from the current field text.
     */
    private DataGather<Pair<String, String>> buildRequest(Object v) {
        return validateInputs();
    }

    private static boolean isSuccess(DataGather<Pair<String, String>> result) {
        return result.getStatus() == RequestStatus.SUCCESS;
    }

    private void requestRecovery(DataGather<Pair<String, String>> result) {
        // first is the normalized username and second the captcha, matching the pair built in
        // validateInputs.
        viewModel.submitRecovery(result.getData().first, result.getData().second);
    }

    private Object clearCaptcha(Object v) {
        etCaptcha.setText("");
        return v;
    }

    private Object hideKeyboard(Object v) {
        AppUtils.hideKeyboard(getActivity(), etEmail);
        AppUtils.hideKeyboard(getActivity(), etCaptcha);
        return v;
    }

    /**
     * Routes a failure to one place: username errors go under the email field, captcha errors
     * under the captcha field, anything else to a dialog. The result is returned as is so the
     * chain can still test it.
     */
    private DataGather<Pair<String, String>> showError(DataGather<Pair<String, String>> result) {
        if (result.getStatus() != RequestStatus.SUCCESS) {
            if (result.getError() instanceof UserNameFailure)
                ilEmail.setError(result.getError().getFullMessage());
            else if (result.getError() instanceof CaptchaError)
                ilCaptcha.setError(result.getError().getFullMessage());
            else
                DialogUtil.showErrorDialog(getActivity(), result.getError().getFullMessage());
        }
        return result;
    }

    private Object clearErrors(Object v) {
        // Turning off error display on both layouts removes messages left from the previous
        // attempt before new ones are set.
        ilEmail.setErrorEnabled(false);
        ilCaptcha.setErrorEnabled(false);
        return v;
    }

    //check user name and captcha
    private DataGather<Pair<String, String>> validateInputs() {

        String username = StringHelper.toStringOrEmpty(etEmail.getText());
        String captcha = StringHelper.toStringOrEmpty(etCaptcha.getText());

        // The username is checked first, so an empty username reports its own messages even when
        // the captcha is also empty; the captcha is checked only once the username is non-empty.
        if (username.isEmpty())
            return DataGather.failure(ExceptionBuilder
                    .create()
                    .add(EmptyUserNameException.buildMessage())
                    .add(EmptyCaptchaError.buildMessage())
                    .build());
        else if (captcha.isEmpty())
            return DataGather.failure(ExceptionBuilder
                    .create()
                    .add(EmptyCaptchaException.buildMessage())
                    .add(InsertCaptchaException.buildMessage())
                    .build());

        // A phone number without a leading zero gets one: input 9121234567, if isValidPhone
        // accepts it, is sent as 09121234567.
        if (AppUtils.isValidPhone(username))
            if (!username.startsWith("0")) username = "0".concat(username);
        // Checked after the prefix, so the zero-added form must itself pass as email or phone;
        // anything else fails here.
        if (!AppUtils.isValidEmail(username) && !AppUtils.isValidPhone(username))
            return DataGather.failure(ExceptionBuilder
                    .create()
                    .add(InCorrectUserNameException.buildMessage())
                    .add(InsertCorrectUserNameException.buildMessage())
                    .build());
        // The pair holds the possibly prefixed username and the captcha as typed.
        return DataGather.success(new Pair<>(username, captcha));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recover_password_step1, container, false);
        unbinder = ButterKnife.bind(this, view);
        styleRefreshButton(inflater.getContext());

        //for disabling suggestion and dictionary
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        etCaptcha.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // A null component from AppComponentHolder is rejected by appComponent before build runs.
        Step1Component step1Component = Step1ComponentImpl.builder()
                .appComponent(AppComponentHolder.peekInstance().getComponent())
                .build();

        viewModelFactory = step1Component.viewModelFactory();
        // ViewModelProviders returns the view model already stored for this fragment when one
        // exists, so the factory only runs on the first creation and the view model outlives view
        // recreation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(Step1ViewModel.class);

        // Each view creation requests a new captcha image, including after the view is recreated.
        viewModel.loadCaptcha();
        return view;
    }

    private void styleRefreshButton(Context c) {
        // Restores the static refresh icon; render calls this to replace the progress drawable
        // once captcha loading ends.
        btnReGetCaptcha.setImageDrawable(
                ContextCompat.getDrawable(c, R.drawable.ic_refresh_white_24dp));
        btnReGetCaptcha.setColorFilter(-13726889);
    }

    private void navigateToStep2() {
        // Step one is not added to the back stack, and the commit runs immediately even if state
        // was already saved.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .disallowAddToBackStack()
                .replace(R.id.fragmentHolder,
                        new FragmentRecoveryPasswordStep2())
                .commitNowAllowingStateLoss();
    }

    /**
     * Each state is built from scratch in the view model, so unset flags are false and unset
     * fields null; for example the captcha-loaded state has both progress flags false and so
     * re-enables the inputs.
     */
    public void render(Step1ViewState state) {

        if (state.isGetCaptchaInProgress())
            btnReGetCaptcha.setImageDrawable(DialogUtil.createSwipeRefresh(getContext()));
        else
            styleRefreshButton(getContext());


        if (state.isRequestVerificationCodInProgress())
            btnSendRequest.setLoadingVisibility(View.VISIBLE);
        else
            btnSendRequest.setLoadingVisibility(View.GONE);

        // All inputs are locked while either request runs, so a second send or refresh cannot
        // start.
        if (state.isRequestVerificationCodInProgress() || state.isGetCaptchaInProgress())
            setInputsEnabled(false);
        else
            setInputsEnabled(true);

        // Success is judged by the current email field text: an email address means a toast and
        // the activity closes, otherwise step two is shown. The return skips the error and captcha
        // handling below.
        if (state.isSentVerificationCod()) {
            String validateCode = StringHelper.toStringOrEmpty(etEmail.getText());
            if (AppUtils.isValidEmail(validateCode)) {
                DialogUtil.makeToast(R.string.verification_cod_sent_to_your_email);
                getActivity().supportFinishAfterTransition();
            } else {
                navigateToStep2();
            }
            return;
        } else if (state.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(getActivity());
            // After any error the refresh button is clicked, which clears the captcha field and
            // loads a new image through the refresh path in bindActions.
            btnReGetCaptcha.performClick();
        } else if (state.getError() != null) {
            DialogUtil.showErrorDialog(getActivity(), state.getError().getFullMessage());
            btnReGetCaptcha.performClick();
        }

        // States without a bitmap leave the current image in place.
        if (state.getCaptcha() != null) ivCaptcha.setImageBitmap(state.getCaptcha());
    }

    private void setInputsEnabled(boolean enable) {
        etEmail.setEnabled(enable);
        etCaptcha.setEnabled(enable);
        btnReGetCaptcha.setEnabled(enable);
        btnSendRequest.setEnabled(enable);
    }

    @Override
    public void onDestroyView() {
        // Called before super so the bound fields are nulled; any view access after this point
        // would fail.
        unbinder.unbind();
        super.onDestroyView();
    }
}
