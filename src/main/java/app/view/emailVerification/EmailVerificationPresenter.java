/*
 * Runs the email verification flow for its view. checkVerification fetches the Email and branches
 * on its verified flag, and sendVerification requests the verification mail. Both first check
 * connectivity and call the view directly there. They then signal onAccept(GONE) and
 * onReject(VISIBLE) before calling the data source. Callbacks check for a detached view and drop
 * the result if there is none.
 */
package app.view.emailVerification;

import android.view.View;

import app.application.ArmangarApplication;
import app.garvoVio.model.entityObject.Email;
import app.util.AppUtils;
import app.util.callback.DataCallback;
import app.util.callback.TaskCallback;

import com.armangar.app.armangar.R;

public class EmailVerificationPresenter {

    public final String tag = "UserEmailPresenter";
    private EmailVerificationContract.EmailVerificationView view;
    private EmailVerificationContract.EmailVerificationDataSource model;

    public EmailVerificationPresenter(EmailVerificationContract.EmailVerificationView view, EmailVerificationContract.EmailVerificationDataSource model) {
        this.view = view;
        this.model = model;
    }

    public void sendVerification() {
        if (!AppUtils.isNetworkAvailable()) {
            // This early return and the two calls after it use view without a null check, so these
            // methods expect an attached view.
            view.onAccept(View.VISIBLE);
            return;
        }

        view.onAccept(View.GONE);
        view.onReject(View.VISIBLE);

        model.sendVerificationEmail(new TaskCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onReject(View.GONE);
                    // Success is reported through onRejectWithMessage, not a separate callback,
                    // with a string resource read from the application instance.
                    view.onRejectWithMessage(View.VISIBLE, ArmangarApplication.getInstance().getString(R.string.verificationEmailSentToYou));
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onReject(View.GONE);
                    // The model's msg is discarded. Passing "1" sends the view down its generic
                    // failure path.
                    view.onAcceptWithMessage(View.VISIBLE, "1");
                }
            }
        });
    }

    public void checkVerification() {
        if (!AppUtils.isNetworkAvailable()) {
            view.onAccept(View.VISIBLE);
            return;
        }

        view.onAccept(View.GONE);
        view.onReject(View.VISIBLE);

        model.fetchEmail("", new DataCallback<Email>() {
            @Override
            public void onSuccess(Email data) {
                if (view != null) {
                    // Only a type equal to "yes" counts as verified, and the match is
                    // case-sensitive. A null flag, a null type, or a type such as "Yes" or "no"
                    // leads to onNotVerified.
                    if (data.getVerified() == null || data.getVerified().getType() == null || !data.getVerified().getType().equals("yes")) {
                        view.onNotVerified();
                    } else {
                        view.onAlreadyVerified();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onReject(View.GONE);
                    // Whatever the fetch error was, the view receives "1".
                    view.onAcceptWithMessage(View.VISIBLE, "1");
                }
            }
        });
    }

    public void detach() {
        view = null;
    }

    public void attach(EmailVerificationContract.EmailVerificationView view) {
        this.view = view;
    }

}
