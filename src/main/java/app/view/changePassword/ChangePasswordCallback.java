/*
 * Receives the outcome of a password change: success, an error tied to one password field, or a
 * general error.
 */
package app.view.changePassword;

public interface ChangePasswordCallback {
    void onSuccess();

    void onOldPasswordError(final String message);

    void onNewPasswordError(final String message);

    void onError(final String message);
}
