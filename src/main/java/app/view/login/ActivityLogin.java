/*
 * Login screen that checks the identifier (phone or email) and password locally, then asks
 * LoginViewModel to log in and renders the LoginViewState values it emits. onCreate gets the view
 * model through DaggerLoginComponent's factory. onStart binds buttons, the password keyboard
 * action and the identifier icon, and subscribes to viewModel.getState(). handleLoginState toggles
 * the form, shows errors, and on a successful login logs analytics and opens ActivityMain.
 */
package app.view.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.model.DataGather;
import app.garvoVio.model.LoginDataModel;
import app.garvoVio.model.RequestStatus;
import app.di.AppComponentHolder;
import app.exception.ExceptionBuilder;
import app.exception.NetworkException;
import app.exception.SignUpStep2NotCompletedException;
import app.c.password.EmptyPasswordException;
import app.c.password.InsertPasswordMessage;
import app.c.password.PasswordError;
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
import app.view.base.BaseActivity;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;
import app.view.main.ActivityMain;
import app.view.recoverPassword.ActivityRecoverPassword;
import app.view.signUp1.ActivitySignUp1;
import app.view.signUp2.ActivitySignUp2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.b.a.d.h;
import com.b.a.d.j;
import com.google.android.material.button.MaterialButton;
import com.tordeno.android.ErrorMessage;

import io.reactivex.c.g;
import timber.log.Timber;
import androidx.core.content.ContextCompat;

public class ActivityLogin extends BaseActivity {


    public final String screenName = "ActivityLogin";
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    @BindView(R.id.il_email)
    MyTextInputLayout ilEmail;
    @BindView(R.id.et_email)
    MyTextInputEditText etEmail;
    @BindView(R.id.il_password)
    MyTextInputLayout ilPassword;
    @BindView(R.id.et_password)
    MyTextInputEditText etpassword;


    @BindView(R.id.btn_back)
    View btnBack;

    @BindView(R.id.btn_login)
    BottomToolbarSingleButton btnLogin;
    @BindView(R.id.btn_sign_up)
    MaterialButton btnSignUp;

    @BindView(R.id.btn_forget)
    MaterialButton btnForget;

    @BindView(R.id.em)
    ErrorMessage em;


    private LoginViewModel viewModel;

    /**
     * Finishes every activity in the caller's affinity before starting login with CLEAR_TOP and
     * NEW_TASK, so login opens without the caller's earlier screens beneath it.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivityLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.finishAffinity();
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        btnSignUp.setStrokeColor(ColorStateList.valueOf(0xFF4CAF50));
        btnSignUp.setTypeface(com.tordeno.b.a_2.m(this));


        btnForget.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        btnForget.setTypeface(com.tordeno.b.a_2.g(this));


        // ViewModelProviders keeps one LoginViewModel per activity across configuration changes,
        // so the factory built here is used only when none exists yet.
        viewModel = ViewModelProviders.of(this, DaggerLoginComponent.builder()
                .setAppComponent(AppComponentHolder.peekInstance().getComponent())
                .build().getViewModelFactory()).get(LoginViewModel.class);
    }

    @Override
    protected void onStart() {
        super.onStart();

        bindButtons();

        // The password field's editor action is compared with IME_ACTION_GO, and triggerLogin then
        // runs.
        disposables.a(
                com.b.a.d.g.a(etpassword)
                        .a((g<j>) action1 -> action1.b() == EditorInfo.IME_ACTION_GO)
                        .c((io.reactivex.c.d<j>) action -> triggerLogin(action))
        );

        // The trimmed identifier text is mapped through detectInputType to an icon code for
        // setEmailIcon.
        disposables.a(
                com.b.a.d.g.b(etEmail)
                        .map((text) -> getEmailText(text))
                        .map(text -> detectInputType(text))
                        .g()
                        .c((io.reactivex.c.d<Integer>) (type) -> setEmailIcon(type))
        );

        disposables.a(
                viewModel.getState()
                        .a(io.reactivex.a.b.a_2.a())
                        .c((io.reactivex.c.d<LoginViewState>) state -> handleLoginState(state))
        );
    }

    private void triggerLogin(j action) {
        // Clicks the view with id button1 inside btnLogin rather than calling the login steps
        // directly.
        btnLogin.findViewById(R.id.button1).performClick();
    }

    private static String getEmailText(h text) {
        return StringHelper.toStringOrEmpty(text.b()).trim();
    }

    /**
     * Phone is tested before email, so text that passes both checks gets code 1. Codes: 0 empty, 1
     * phone, 2 email, 3 neither. For example, "" gives 0 and clears the icon.
     */
    private static Integer detectInputType(String text) {
        if (text.isEmpty()) return 0;
        if (AppUtils.isValidPhone(text)) return 1;
        if (AppUtils.isValidEmail(text)) return 2;
        return 3;
    }

    private void setEmailIcon(Integer type) {

        if (type == 0) {
            etEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (type == 1) {
            etEmail.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_phone_android_white_24dp), null, null, null);
        } else if (type == 2) {
            etEmail.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_email_white_24dp), null, null, null);
        } else {
            etEmail.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_error_outline_red_a100_24dp), null, null, null);
        }
    }

    /**
     * Each state sets the loading indicator and form together, so the inputs stay disabled only
     * while a login is in progress.
     */
    private void handleLoginState(LoginViewState state) {
        if (state.isLoginInProgress()) {
            btnLogin.setLoadingVisibility(View.VISIBLE);
            setFormEnabled(false);
        } else {
            btnLogin.setLoadingVisibility(View.GONE);
            setFormEnabled(true);
        }

        // The error checks run in order: a network error gets its own dialog, an unfinished second
        // sign-up step opens ActivitySignUp2, and any other error shows its full message.
        if (state.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
        } else if (state.getError() instanceof SignUpStep2NotCompletedException) {
            ActivitySignUp2.start(this);
        } else if (state.getError() != null) {
            DialogUtil.showErrorDialog(this, state.getError().getFullMessage());
        }

        LoginDataModel dto = state.getData();
        // Only data with isLogin() true leads on; the login method (mobile or email) picks the
        // analytics event before ActivityMain starts.
        if (dto != null && dto.isLogin()) {
            if (dto.isLoginWithMobile())
                AnalyticUtil.logCellphoneLogin(this);
            else
                AnalyticUtil.logEmailLogin(this);

            ActivityMain.start(this);
        }
    }

    private void setFormEnabled(boolean enabled) {
        btnLogin.setEnabled(enabled);
        etEmail.setEnabled(enabled);
        etpassword.setEnabled(enabled);
    }


    private void bindButtons() {
        disposables.a(
                com.b.a.c.a_2.a(btnForget)
                        .a(DelayTransformer.DELAY_TRANSFORMER)
                        .c((io.reactivex.c.d<Object>) o -> onForgetClicked(o))
        );

        disposables.a(
                com.b.a.c.a_2.a(btnBack)
                        .a(DelayTransformer.DELAY_TRANSFORMER)
                        .c((io.reactivex.c.d<Object>) o -> onBackClicked(o))
        );

        disposables.a(
                com.b.a.c.a_2.a(btnSignUp)
                        .a(DelayTransformer.DELAY_TRANSFORMER)
                        .c((io.reactivex.c.d<Object>) o -> onSignUpClicked(o))
        );

        // Login steps in order: hideKeyboard, clearErrors, validateInput, showValidationError,
        // isSuccess, performLogin. Old errors are cleared before the new check, so a corrected
        // field loses its earlier error.
        disposables.a(
                com.b.a.c.a_2.a(btnLogin)
                        .a(DelayTransformer.DELAY_TRANSFORMER)
                        .map(o -> hideKeyboard(o))
                        .map(o -> clearErrors(o))
                        .map(o -> validateInput(o))
                        .map(this::showValidationError)
                        .a(ActivityLogin::isSuccess)
                        .c(this::performLogin)
        );

    }

    private void onForgetClicked(Object o) {
        ActivityRecoverPassword.start(this);
    }

    private void onBackClicked(Object o) {
        supportFinishAfterTransition();
    }

    private void onSignUpClicked(Object o) {
        ActivitySignUp1.start(this);
    }

    private static boolean isSuccess(DataGather<Pair<String, String>> dto) {
        return dto.getStatus() == RequestStatus.SUCCESS;
    }

    /**
     * Called only after isSuccess, so getData() holds the (identifier, password) pair built by
     * validateInput.
     */
    private void performLogin(DataGather<Pair<String, String>> dto) {
        viewModel.login(dto.getData().first, dto.getData().second);
    }

    private Object hideKeyboard(Object o) {
        AppUtils.hideKeyboard(this, etEmail);
        AppUtils.hideKeyboard(this, etpassword);
        return o;
    }

    /**
     * The error type picks where it appears: UserNameFailure under the identifier, PasswordError
     * under the password, anything else in a dialog. The result goes on unchanged.
     */
    private DataGather<Pair<String, String>> showValidationError(DataGather<Pair<String, String>> dto) {
        if (dto.getStatus() != RequestStatus.SUCCESS) {
            if (dto.getError() instanceof UserNameFailure) {
                ilEmail.setError(dto.getError().getFullMessage());
            } else if (dto.getError() instanceof PasswordError) {
                ilPassword.setError(dto.getError().getFullMessage());
            } else {
                DialogUtil.showErrorDialog(ActivityLogin.this, dto.getError().getFullMessage());
            }
        }

        return dto;
    }

    private Object clearErrors(Object o) {
        ilEmail.setErrorEnabled(false);
        ilPassword.setErrorEnabled(false);
        return o;
    }

    /**
     * Checks run in order and stop at the first failure, so when both fields are empty only the
     * identifier error is returned. An identifier is rejected unless it is a valid phone or email.
     * The password is trimmed too, so "  pass  " is sent as "pass" and all-space input counts as
     * empty.
     */
    private DataGather<Pair<String, String>> validateInput(Object o) {

        String identify = StringHelper.toStringOrEmpty(etEmail.getText()).trim();
        if (identify.isEmpty()) {
            return DataGather.failure(ExceptionBuilder.create()
                    .add(EmptyUserNameException.buildMessage())
                    .add(EmptyCaptchaError.buildMessage())
                    .build());
        }

        if (!AppUtils.isValidPhone(identify) && !AppUtils.isValidEmail(identify)) {
            return DataGather.failure(ExceptionBuilder.create()
                    .add(InCorrectUserNameException.buildMessage())
                    .add(InsertCorrectUserNameException.buildMessage())
                    .build()
            );

        }

        String password = StringHelper.toStringOrEmpty(etpassword.getText()).trim();
        if (password.isEmpty()) {
            return DataGather.failure(ExceptionBuilder.create()
                    .add(EmptyPasswordException.buildMessage())
                    .add(InsertPasswordMessage.buildMessage())
                    .build()
            );

        }


        return DataGather.success(new Pair<>(identify, password));
    }

    @Override
    public void onResume() {
        super.onResume();
        etEmail.setCursorVisible(true);
        etpassword.setCursorVisible(true);
        AnalyticUtil.logScreenView(ActivityLogin.this, screenName);
    }

    @Override
    public void onStop() {
        // The subscriptions made in onStart are held in disposables, which is handed to c() here
        // before super.onStop.
        disposables.c();
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Focus and cursor changes are wrapped in try so a failure here cannot stop super.onPause
        // from running.
        try {
            etEmail.clearFocus();
            etEmail.setCursorVisible(false);
            etpassword.clearFocus();
            etpassword.setCursorVisible(false);
        } catch (Exception e) {
            Timber.e(e);
        }

        super.onPause();
    }
}
