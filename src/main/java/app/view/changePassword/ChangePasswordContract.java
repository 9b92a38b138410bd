/*
 * Declares what the password change screen must show, in addition to the ActionCallback
 * request-state calls.
 */
package app.view.changePassword;

import app.view.base.ActionCallback;

public interface ChangePasswordContract {
    interface ChangePasswordView extends ActionCallback {
        void showSuccess();

        void showOldPasswordIncorrect();

        void showNewPasswordIncorrect();
    }
}
