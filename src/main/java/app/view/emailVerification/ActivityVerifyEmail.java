/*
 * Screen that checks whether the current user's email is verified and, if it is not, asks the
 * service to send a verification email. onCreate builds EmailVerificationPresenter and starts the
 * check at once. The presenter answers with onAlreadyVerified, which shows a dialog that finishes
 * the screen through its callback, or with onNotVerified, which starts the send. Failures and
 * request state come back through the ActionCallback methods, which drive the em component. The
 * presenter is attached in onStart and onResume and detached in onStop.
 */
package app.view.emailVerification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.AnalyticUtil;
import app.util.DialogUtil;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import org.apache.commons.lang3.StringUtils;

public class ActivityVerifyEmail extends BaseActivity implements EmailVerificationContract.EmailVerificationView {

    private final String tag = ActivityVerifyEmail.class.getSimpleName();
    @BindView(R.id.appBar)
    AppbarSaveDelete appbar;
    @BindView(R.id.em)
    ErrorMessage em;

    private EmailVerificationPresenter presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityVerifyEmail.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);
        ButterKnife.bind(this);

        appbar.setTitle(getString(R.string.verifyEmail)).getDeleteButton().setVisibility(View.GONE);

        presenter = new EmailVerificationPresenter(this, new EmailVerificationModel());
        // The check starts before onStart, using the view the presenter received in its
        // constructor.
        presenter.checkVerification();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null)
            presenter.detach();
    }

    @Override
    public void onAcceptWithMessage(int emVisibility, String msg) {
        // A msg of "1" takes the onAccept path. The presenter sends "1" for each of its failures,
        // so the other branch gets no message from it here.
        if (StringUtils.compare(msg, "1") == 0) {
            onAccept(emVisibility);
        } else {
            if (emVisibility == View.VISIBLE) {
                em.b(msg);
            } else {
                em.d();
            }
        }
    }

    @Override
    public void onRejectWithMessage(int emVisibility, String msg) {
        // The presenter uses this path to deliver the verification-sent string, and finish is
        // passed with it to em's a.
        if (emVisibility == View.VISIBLE) {
            em.a((CharSequence) msg, this::finish);
        } else {
            em.d();
        }

    }

    @Override
    public void onReject(int emVisibility) {
        if (emVisibility == View.VISIBLE) {
            em.c();
        }
    }

    @Override
    public void onNotVerified() {
        if (presenter == null)
            presenter = new EmailVerificationPresenter(this, new EmailVerificationModel());
        presenter.sendVerification();
    }

    @Override
    public void onAlreadyVerified() {
        DialogUtil.showDialog(this, false, getString(R.string.yourEmailAlreadyVerified), null, this::finish);
    }

    @Override
    public void onAccept(int emVisibility) {
        if (emVisibility == View.VISIBLE) {
            em.b();
        } else {
            em.d();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticUtil.logScreenView(this, tag);
        if (presenter != null)
            presenter.attach(this);
    }
}
