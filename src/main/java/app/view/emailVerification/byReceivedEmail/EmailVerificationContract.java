/*
 * Pairs the two roles EmailVerificationPresenter connects: a source that sends a code and answers
 * through ActionCallback, and a view that can also show success.
 */
package app.view.emailVerification.byReceivedEmail;

import app.util.callback.ActionCallback;
import app.view.base.BaseView;

public interface EmailVerificationContract {
    interface ActivationSource {
        void activate(String code, ActionCallback actionCallback);
    }

    interface VerificationView extends BaseView {
        void showVerified();
    }
}
