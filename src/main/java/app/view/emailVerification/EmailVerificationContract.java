/*
 * Declares the verification screen's two outcome callbacks and the data source its presenter uses:
 * one call requests a verification email and one fetches an Email by id.
 */
package app.view.emailVerification;

import app.garvoVio.model.entityObject.Email;
import app.util.callback.DataCallback;
import app.util.callback.TaskCallback;
import app.view.base.ActionCallback;

public interface EmailVerificationContract {

    interface EmailVerificationView extends ActionCallback {
        void onNotVerified();

        void onAlreadyVerified();
    }

    interface EmailVerificationDataSource {
        void sendVerificationEmail(TaskCallback callback);
        void fetchEmail(String id, DataCallback<Email> callback);

    }

}
