/*
 * Runs one email verification between a VerificationView and an ActivationSource.
 * requestVerification calls onReject(VISIBLE) and hands the code to the source. When the callback
 * fires, it calls onReject(GONE) and then either showVerified or onAcceptWithMessage(VISIBLE,
 * message). attachView and detachView may swap or clear the view at any time. Each callback reads
 * the view field at the moment it runs and skips the view when it is null, so a result that
 * arrives while detached is discarded, not replayed.
 */
package app.view.emailVerification.byReceivedEmail;

import android.view.View;

import app.util.callback.ActionCallback;
import app.view.emailVerification.byReceivedEmail.EmailVerificationContract.ActivationSource;
import app.view.emailVerification.byReceivedEmail.EmailVerificationContract.VerificationView;

public class EmailVerificationPresenter {

    private VerificationView view;
    private ActivationSource source;

    public EmailVerificationPresenter(VerificationView view, ActivationSource source) {
        this.view = view;
        this.source = source;
    }

    public void requestVerification(String code) {
        if (view != null)
            view.onReject(View.VISIBLE);
        source.activate(code, new ActionCallback() {

            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onReject(View.GONE);
                    view.showVerified();
                }
            }

            @Override
            public void onError(String message) {
                if (view != null) {
                    view.onReject(View.GONE);
                    view.onAcceptWithMessage(View.VISIBLE, message);
                }
            }
        });
    }

    public void detachView() {
        this.view = null;
    }

    public void attachView(VerificationView verificationView) {
        this.view = verificationView;
    }
}
