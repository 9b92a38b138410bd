/*
 * Screen that verifies an email address from a code carried in the "code" intent extra. start
 * launches it as the root of a fresh task. onCreate wires an EmailVerificationPresenter to an
 * ActivationRequester and, when the user is logged in and a code is present, asks the presenter to
 * verify it. The presenter reports back through the VerificationView methods below, which update
 * the em view or show a dialog. onStart attaches the view and onStop detaches it, so a result that
 * arrives while the screen is stopped is dropped.
 */
package app.view.emailVerification.byReceivedEmail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.AnalyticUtil;
import app.util.DialogUtil;
import app.util.UserSession;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.emailVerification.byReceivedEmail.EmailVerificationContract.VerificationView;
import app.view.login.ActivityLogin;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import org.apache.commons.lang3.StringUtils;
import timber.log.Timber;

public class ActivityVerifyEmailByEmail extends BaseActivity implements VerificationView {

    /**
     * Also passed to AnalyticUtil.logOpenLink, so changing it changes the label recorded there.
     */
    private final String logTag = "ActivityVerifyEmailBy";

    @BindView(R.id.appBar)
    AppbarSaveDelete appbar;

    @BindView(R.id.em)
    ErrorMessage em;

    private EmailVerificationPresenter presenter;

    private String verificationCode;

    public static void start(Activity activity, String code) {
        Intent intent = new Intent(activity, ActivityVerifyEmailByEmail.class);
        intent.putExtra("code", code);
        // NEW_TASK together with CLEAR_TASK empties the task first, so finishing this screen
        // leaves none of the task's earlier activities behind.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email_by_email);
        ButterKnife.bind(this);
        appbar.setTitle(getString(R.string.verifyEmail)).getDeleteButton().setVisibility(View.GONE);
        // The presenter gets this activity as its view at construction, so the request started
        // just below can already report back before onStart runs.
        presenter = new EmailVerificationPresenter(this, new ActivationRequester());

        // Three cases are handled in order. A logged-out user gets the login prompt. Otherwise a
        // "code" extra starts verification, and a missing extra shows the bad-code message. The
        // session check comes first because the request body carries the user's token.
        if (!UserSession.isLoggedIn()) showLoginPrompt(View.VISIBLE);
        else if (getIntent().hasExtra("code")) {
            AnalyticUtil.logOpenLink(this, logTag);
            verificationCode = getIntent().getStringExtra("code");
            presenter.requestVerification(verificationCode);
        } else
            onAcceptWithMessage(View.VISIBLE, getString(R.string.badEmailVerifyCod));
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public void onAcceptWithMessage(int pbType, String message) {
        // "1" is the text ActivationRequester sends on a transport error, and it is routed to
        // onAccept instead of being shown. StringUtils.compare accepts null, so a null message
        // falls through to the else branch.
        if (StringUtils.compare(message, "1") == 0)
            onAccept(pbType);
        else {
            if (pbType == View.VISIBLE)
                em.b(message);
            else
                em.d();
        }
    }

    @Override
    public void onRejectWithMessage(int pbType, String message) {
        // Exceptions from the message view go to Timber.e so a failed display does not crash the
        // screen.
        try {
            if (pbType == View.VISIBLE)
                em.a((CharSequence) message, this::finish);
            else
                em.d();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public void onReject(int pbType) {
        // Only VISIBLE acts here. The presenter calls this with VISIBLE before the request and
        // with GONE when a result arrives, and GONE leaves em unchanged.
        if (pbType == View.VISIBLE)
            em.c();
    }

    @Override
    public void showVerified() {
        // The last argument finishes the activity when the dialog is acted on; because start
        // cleared the task, that ends the flow.
        DialogUtil.showDialog(this, false, getString(R.string.yourEmailVerified), null,
                this::finish);
    }

    @Override
    protected void onStop() {
        // After detaching, presenter callbacks are ignored until onStart attaches the view again.
        if (presenter != null) presenter.detachView();
        super.onStop();
    }

    @Override
    public void onAccept(int pbType) {
        if (pbType == View.VISIBLE)
            em.b();
        else
            em.d();
    }

    /**
     * The prompt's action runs openLogin, which starts the login screen; any other pbType hands em
     * to em.d().
     */
    public void showLoginPrompt(int pbType) {
        if (pbType == View.VISIBLE)
            em.b(getString(R.string.loginToArmangarToView), getString(R.string.loginToArmangar), this::openLogin);
        else
            em.d();
    }

    private void openLogin() {
        ActivityLogin.start(this);
    }


}
