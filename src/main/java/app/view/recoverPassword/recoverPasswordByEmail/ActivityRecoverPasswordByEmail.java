/*
 * Lets a user set a new password after opening an emailed recovery link. onCreate reads a token
 * and a verification code from the link, finishes when either is missing, and asks the view model
 * to verify them. onStart wires the save button and subscribes to the ViewState stream; onStop
 * tears both down. Each save click is cleared, validated and shown before a valid password reaches
 * the view model. handleViewState turns each state into a progress, error or success display.
 */
package app.view.recoverPassword.recoverPasswordByEmail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import app.di.AppComponentHolder;
import app.di.component.RecoverPasswordSubcomponentImpl;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.exception.NetworkException;
import app.exception.PasswordLengthError;
import app.c.password.EmptyPasswordException;
import app.c.password.PasswordError;
import app.util.AnalyticUtil;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;
import app.view.login.ActivityLogin;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class ActivityRecoverPasswordByEmail extends BaseActivity {

    @BindView(R.id.appBar) AppbarSaveDelete appBar;
    @BindView(R.id.btn_save) BottomToolbarSingleButton btnSaveNewPassword;
    @BindView(R.id.em) ErrorMessage em;
    @BindView(R.id.il_password) MyTextInputLayout ilPassword;
    @BindView(R.id.et_password) MyTextInputEditText etPassword;

	/**
	 * Both stay null or blank when the link is malformed, and verification is requested only when
	 * both are present.
	 */
	private String token, verificationCode;
	private final String screenName = "recover_password_bymail";
	private final CompositeDisposable disposables = new CompositeDisposable();
    private RecoverPasswordViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password_by_email);
        ButterKnife.bind(this);

        appBar.setTitle(getString(R.string.recoveryLabel))
                .getDeleteButton().setVisibility(View.GONE);

		// Link path: .../forgot/{token}/.../{verificationCode}
		if(getIntent().getDataString() != null)
		{
			String uriPath = getIntent().getDataString().toLowerCase();

			if(uriPath.contains("/forgot/"))
			{
				// Adding 8 skips the length of "/forgot/". For the data "/forgot/tok/v/42" the
				// token starts at index 8 and ends at the slash at 11, giving "tok". The code
				// after the last slash, at index 13, is "42". The whole string is lowercased
				// first, so both values are lowercase. With no slash after the token, token stays
				// null.
				int startingIndexOfToken = uriPath.indexOf("/forgot/") + 8;
				int endIndexOfToken = uriPath.indexOf("/", startingIndexOfToken);
				token = endIndexOfToken < 0 ? null : uriPath.substring(startingIndexOfToken, endIndexOfToken);

				int startingIndexOfVerificationCode = uriPath.lastIndexOf("/");

				verificationCode = uriPath.substring(startingIndexOfVerificationCode + 1).trim();

				if(token == null || StringHelper.isBlank(verificationCode))
					supportFinishAfterTransition();
			}
			else
				supportFinishAfterTransition();
		}
		else
			supportFinishAfterTransition();

        // The factory is built from the application component on each call, while
        // ViewModelProviders returns the same view model for this activity across configuration
        // changes.
        viewModel = ViewModelProviders.of(this, RecoverPasswordSubcomponentImpl.builder()
                .appComponent(AppComponentHolder.peekInstance().getComponent()).build()
                .getFactory()).get(RecoverPasswordViewModel.class);

        // The validity test is repeated because supportFinishAfterTransition does not stop the
        // rest of onCreate from running.
        if(token != null && !StringHelper.isBlank(verificationCode))
            viewModel.checkVerificationCode(token, verificationCode);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // These subscriptions are made here and cleared in onStop, so they are made again each
        // time the activity becomes visible.
        bindSaveButton();

        disposables.add(viewModel.observeViewState()
                .a(AndroidSchedulers.mainThread())
                .c(viewState -> handleViewState(viewState)));
    }

    private void handleViewState(ViewState viewState) {

        if(viewState.isCheckVerificationCodInProgress())
            em.c();

        // A network error and any other error take separate branches. The progress and success
        // branch runs only when the state carries no error.
        if(viewState.getError() instanceof NetworkException)
            em.b();
        else if(viewState.getError() != null)
            DialogUtil.showErrorDialog(this,
                    viewState.getError().getFullMessage());
        else {
            btnSaveNewPassword.setLoadingVisibility(viewState.isResettingPasswordInProgress() ?
                    View.VISIBLE : View.GONE);

            if(viewState.isPasswordReset())
                onPasswordResetSuccess();
            if(!viewState.isCheckVerificationCodInProgress())
                em.d();
        }
    }

    /**
     * Shows a toast, then starts the login screen.
     */
    private void onPasswordResetSuccess() {
        DialogUtil.makeToast(R.string.passwordChanged);
        ActivityLogin.start(this);
    }

    private void bindSaveButton() {
	     // Each click passes through clearPasswordError, validatePassword and showPasswordError.
	     // Only results that isSuccess accepts reach resetPassword.
	     disposables.add(
	             com.b.a.c.a_2.a(btnSaveNewPassword)
                .a(AndroidSchedulers.mainThread())
				.map(this::clearPasswordError)
				.map(this::validatePassword)
				.map(this::showPasswordError)
				.a(ActivityRecoverPasswordByEmail::isSuccess)
				.c(this::resetPassword)
         );
    }

	private static boolean isSuccess(DataGather result) {
		return result.getStatus() == RequestStatus.SUCCESS;
	}

	private void resetPassword(DataGather result) {
		// The cast holds because validatePassword builds a success only from the trimmed password
		// String.
		viewModel.resetPassword((String) result.getData());
	}

    private Object clearPasswordError(Object o) {
        ilPassword.setErrorEnabled(false);
        return o;
    }

    /**
     * Password-specific errors appear under the field, and any other failure opens a dialog. The
     * result comes back unchanged so that isSuccess can still judge it.
     */
    private DataGather<String> showPasswordError(DataGather<String> result) {
        if(result.getStatus() != RequestStatus.SUCCESS)
        {
            if(result.getError() instanceof PasswordError)
            {
                ilPassword.setError(result.getError().getFullMessage());
            }
            else
            {
                DialogUtil.showErrorDialog(this, result.getError().getFullMessage());
            }
        }

        return result;
    }

    /**
     * The text is trimmed before counting, so "  abc  " has length 3 and fails the six-character
     * minimum. An empty field gives the empty-password failure rather than the length failure, and
     * "abcdef" passes.
     */
    private DataGather<String> validatePassword(Object o) {
        String password = StringHelper.toStringOrEmpty(etPassword.getText()).trim();

        int passwordLength = password.length();
        if(passwordLength == 0)
            return DataGather.failure(EmptyPasswordException.buildMessage());
        else if(passwordLength < 6)
            return DataGather.failure(PasswordLengthError.create());
        else
            return DataGather.success(password);
    }

    @Override
	protected void onStop() {
		// Clearing before super releases the click and state subscriptions. clear, unlike dispose,
		// leaves the container usable for the next onStart.
		disposables.clear();
		super.onStop();
	}

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, under the fixed screenName.
        AnalyticUtil.logScreenView(this, screenName);
    }
}
