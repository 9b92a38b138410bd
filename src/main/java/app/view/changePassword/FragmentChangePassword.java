/*
 * Shows the password change form, checks the two entered passwords locally, asks the user to
 * confirm and then passes them to ChangePasswordPresenter, which reports back through the view
 * methods below. onAttach builds the presenter, onCreateView binds the widgets, onStart reattaches
 * the view and subscribes to save clicks, and onStop detaches the view again. Local failures
 * appear on the matching input layout or in a dialog. Server results come back as showSuccess,
 * showOldPasswordIncorrect, showNewPasswordIncorrect or as request-state calls with ids 0 and 8.
 */
package app.view.changePassword;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.exception.PasswordLengthError;
import app.exception.password.EnterNewPasswordMessage;
import app.c.password.EnterOldPasswordMessage;
import app.c.password.OldPasswordMessage;
import app.c.password.PasswordMessage;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.base.BaseFragment;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import timber.log.Timber;

public class FragmentChangePassword extends BaseFragment implements ChangePasswordContract.ChangePasswordView {
    private final String TAG = "FragmentChangePassword";
    @BindView(R.id.il_oldPassword)
    MyTextInputLayout ilOldPassword;
    @BindView(R.id.et_oldPassword)
    MyTextInputEditText etOldPassword;
    @BindView(R.id.il_newPassword)
    MyTextInputLayout ilNewPassword;
    @BindView(R.id.et_newPassword)
    MyTextInputEditText etNewPassword;
    @BindView(R.id.em)
    ErrorMessage em;
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSave;
    private ChangePasswordPresenter presenter;
    private Unbinder unbinder;
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    public static FragmentChangePassword newInstance() {
        return new FragmentChangePassword();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A new module, component and presenter are built on each attach, with this fragment as
        // the view.
        ChangePasswordModule module = new ChangePasswordModule(this);
        ChangePasswordComponent component = DaggerChangePasswordComponent.builder()
                .changePasswordModule(module)
                .build();
        presenter = component.getPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The view is reattached on every start because onStop detaches it.
        presenter.attachView(this);

        // each click validates the input and asks for confirmation before sending
        disposables.a(com.b.a.c.a_2.a(btnSave)
        .a(DelayTransformer.DELAY_TRANSFORMER)
        .map(this::clearErrors)
        .map(this::validateInputs)
        .map(this::showErrors)
        .a(FragmentChangePassword::isSuccess)
        .c(this::showConfirmDialog));
    }

    /**
     * Only input that passed validateInputs reaches the confirmation dialog; a failure stops after
     * showErrors.
     */
    private static boolean isSuccess(final DataGather<Pair<String, String>> data) {
        return data.getStatus() == RequestStatus.SUCCESS;
    }

    private void showConfirmDialog(final DataGather<Pair<String, String>> data) {
        // The request is handed to the dialog as a callback instead of being sent here.
        DialogUtil.showDialog((AppCompatActivity) getActivity(),
        true,
        getString(R.string.doYouWantToChangePassword),
        getString(R.string.yes),
        () -> requestChangePassword(data));
    }

    private void requestChangePassword(final DataGather<Pair<String, String>> data) {

        // first is the old password and second the new one, in the order in which validateInputs
        // built the pair.
        presenter.changePassword(data.getData().first, data.getData().second);
    }

    private DataGather<Pair<String, String>> showErrors(final DataGather<Pair<String, String>> data){
        if (data.getStatus() != RequestStatus.SUCCESS) {

            // An OldPasswordMessage is shown under the old password field and a PasswordMessage
            // under the new one; any other failure opens an error dialog.
            if (data.getError() instanceof OldPasswordMessage) {

                ilOldPassword.setError(data.getError()
                        .getFullMessage());
            } else if (data.getError() instanceof PasswordMessage) {

                ilNewPassword.setError(data.getError()
                        .getFullMessage());
            } else {

                DialogUtil.showErrorDialog(getActivity(), data.getError()
                        .getFullMessage());
            }
        }

        return data;
    }

    private Object clearErrors(final Object ignore) {

        // Errors from the previous attempt, whether local or from the server, are turned off
        // before each new check.
        ilOldPassword.setErrorEnabled(false);
        ilNewPassword.setErrorEnabled(false);

        return ignore;
    }

    private DataGather<Pair<String, String>> validateInputs(final Object ignore){

        String oldPassword;
        // Both fields are trimmed, so a value of only spaces counts as empty and surrounding
        // spaces are never sent; e.g. "  abc  " becomes "abc".
        oldPassword = StringHelper.toStringOrEmpty(etOldPassword.getText())
                .trim();

        String newPassword;
        newPassword = StringHelper.toStringOrEmpty(etNewPassword.getText())
                .trim();

        // The checks run in order and stop at the first failure: empty old password, empty new
        // password, then a new password shorter than 6 characters. For example, old "a" with new
        // "abc12" fails only on length, since 5 < 6.
        if (StringHelper.isEmpty(oldPassword)) {

            return DataGather.failure(EnterOldPasswordMessage.buildMessage());
        } else if (StringHelper.isEmpty(newPassword)) {

            return DataGather.failure(EnterNewPasswordMessage.buildMessage());
        } else if (newPassword.length() < 6) {

            return DataGather.failure(PasswordLengthError.buildMessage());
        }
        return DataGather.success(new Pair<>(oldPassword, newPassword));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password,
                container,
                false);
        // The Unbinder is kept so that onDestroyView can clear the bound widget fields.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    private void resetEditTexts() {
        // Focus and cursors are reset here, while the fields are still bound; onDestroyView calls
        // this before unbind sets the fields to null.
        etOldPassword.clearFocus();
        etOldPassword.setCursorVisible(false);

        etNewPassword.clearFocus();
        etNewPassword.setCursorVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticUtil.logScreenView(getActivity(), "FragmentChangePassword");
    }

    @Override
    public void showSuccess() {
        // After the toast, the screen pops the back stack; a failure there is only logged.
        DialogUtil.makeToast(getString(R.string.passwordChanged));

        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void showOldPasswordIncorrect() {
        // The server's rejection is shown on the old password field and as a toast, using this
        // string resource rather than the server's message.
        ilOldPassword.setErrorEnabled(true);
        ilOldPassword.setError(getString(R.string.oldPasswordIncorrect));
        DialogUtil.makeToast(R.string.oldPasswordIncorrect);
    }

    @Override
    public void showNewPasswordIncorrect() {
        ilNewPassword.setErrorEnabled(true);
        ilNewPassword.setError(getString(R.string.newPasswordIncorrect));
        DialogUtil.makeToast(R.string.newPasswordIncorrect);
    }

    @Override
    public void onStop() {
        // The presenter is detached first, so a result that arrives while the screen is stopped is
        // dropped.
        presenter.detachView();
        disposables.c();
        super.onStop();
    }

    @Override
    public void onAccept(final int requestId) {
        // Id 0 and any other id lead to different ErrorMessage calls; the presenter sends ids 0
        // and 8.
        if (requestId == 0) {
            em.b();
        } else {
            em.d();
        }
    }

    @Override
    public void onAcceptWithMessage(final int requestId, final String message) {
        if (requestId == 0 && "1".equals(message)) {
            // "1" is what ChangePasswordModel passes on a network or unreadable reply.
            onAccept(0);
        } else if (requestId == 0) {
            // Any other message with id 0 opens an error dialog; calls with a non-zero id are
            // ignored.
            DialogUtil.showErrorDialog(getActivity(), message);
        }
    }

    @Override
    public void onRejectWithMessage(final int requestId, final String message) {
        // Only request id 0 shows the message; other ids are ignored.
        if (requestId == 0) {
            DialogUtil.showErrorDialog(getActivity(), message);
        }
    }

    @Override
    public void onReject(final int requestId) {
        if (requestId == 0) {
            em.c();
        } else {
            em.d();
        }
    }

    @Override
    public void onDestroyView() {

        // This must run before unbind, which sets the edit text fields to null.
        resetEditTexts();
        unbinder.unbind();

        super.onDestroyView();
    }
}
