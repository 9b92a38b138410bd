/*
 * Hands out a presenter for the password change screen; DaggerChangePasswordComponent builds a new
 * one on each call.
 */
package app.view.changePassword;

public interface ChangePasswordComponent {
    ChangePasswordPresenter getPresenter();
}
