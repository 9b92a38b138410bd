/*
 * Screen where the user enters a replacement email that is sent along with a Wizard's task fields.
 * The Wizard arrives parceled under the "DATA" extra, the save click validates the input, and
 * ChangeBouncedEmailPresenter sends it through ChangeBouncedEmailModel. The presenter answers
 * through the view contract: onAccept and onAcceptWithMessage for network or server failures,
 * onReject to toggle the view with id em, and onEmailChanged on success. The presenter holds this
 * activity only between onStart and onStop. On success the session user takes the new email and
 * the screen returns it as its result.
 */
package app.view.emailHardBounce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.garvoVio.model.entityObject.Email;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.entityObject.wizard.Wizard;
import app.util.AppUtils;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.util.UserSession;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;

import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcels;

public class ActivityChangeBouncedEmail extends BaseActivity implements View.OnClickListener, ChangeBouncedEmailContract.ChangeBouncedEmailView {

    /**
     * Stays null when the screen starts without the "DATA" extra, and is handed to the presenter
     * as is.
     */
    private Wizard wizard;
    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.il_email)
    MyTextInputLayout ilEmail;
    @BindView(R.id.et_email)
    MyTextInputEditText etEmail;

    private ChangeBouncedEmailPresenter presenter;

    /**
     * Wraps the wizard with Parceler under "DATA", the key onCreate reads back.
     */
    public static void start(Fragment fragment, Wizard wizard) {
        Intent intent = new Intent(fragment.getActivity(), ActivityChangeBouncedEmail.class);
        intent.putExtra("DATA", Parcels.wrap(wizard));
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bounced_email);
        ButterKnife.bind(this);

        appBar.setTitle(getString(R.string.changeEmail)).getDeleteButton().setVisibility(View.GONE);

        if (getIntent().hasExtra("DATA"))
            wizard = Parcels.unwrap(getIntent().getParcelableExtra("DATA"));

        // The presenter gets this view in its constructor as well, so it already has one before
        // onStart attaches it again.
        presenter = new ChangeBouncedEmailPresenter(this, new ChangeBouncedEmailModel());
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attach(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The old error is cleared first so that valid input does not keep showing it.
                // Emptiness is checked before format so each case gets its own message.
                ilEmail.setErrorEnabled(false);
                String emailStr = StringHelper.toStringOrEmpty(etEmail.getText()).trim();
                if (emailStr.isEmpty()) {
                    ilEmail.setError(getString(R.string.enterYourEmail));
                    return;
                }

                if (!AppUtils.isValidEmail(emailStr)) {
                    ilEmail.setError(getString(R.string.enterValidEmail));
                    return;
                }

                presenter.submit(wizard, emailStr);
                break;
        }

    }

    @Override
    public void onAccept(int progressVisibility) {
        // Only the visible state shows a dialog. The presenter sends GONE before a request starts,
        // and that call does nothing here.
        if (progressVisibility != View.VISIBLE) {
            return;
        }
        DialogUtil.showNetworkErrorDialog(this);
    }

    @Override
    public void onAcceptWithMessage(int emVisibility, String msg) {
        // "1" marks a generic failure without a server message
        if (StringUtils.compare(msg, "1") == 0) {
            onAccept(emVisibility);
        } else {
            // Any other text, such as the server's "msg" or the text built from its "errors", is
            // shown as is.
            DialogUtil.showErrorDialog(this, msg);
        }
    }

    @Override
    public void onRejectWithMessage(int emVisibility, String msg) {
        DialogUtil.showErrorDialog2(this, msg);
    }

    @Override
    public void onReject(int emVisibility) {
        // The presenter sets the view with id em VISIBLE before a request and GONE when the
        // request's callback arrives.
        findViewById(R.id.em).setVisibility(emVisibility);
    }

    @Override
    public void onEmailChanged(Email email) {
        // Stores the new email on the session user and persists it before the confirmation dialog.
        // Only the dialog's callback ends the screen.
        User user = UserSession.getUser();
        user.setEmail(email);

        UserSession.saveUser(user);

        DialogUtil.showDialog(this, false, getString(R.string.saved), null, () -> finishWithEmail(email));
    }

    private void finishWithEmail(Email email) {
        Intent intent = new Intent();
        intent.putExtra("DATA", Parcels.wrap(email));
        // A caller receives result code 10 with the parceled Email under "DATA".
        setResult(10, intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Detaching before super.onStop means callbacks that arrive afterwards are dropped by the
        // presenter's null checks.
        presenter.detach();
        super.onStop();
    }

}
