/*
 * Drives a password change: it checks the network, sets the view's request state, hands the
 * passwords to ChangePasswordModel and maps each model callback onto a view call. The view can be
 * detached while a request is in flight, so every callback checks it for null and drops the result
 * when it is gone. changePassword itself uses the view without a null check, so attachView must
 * have been called before it.
 */
package app.view.changePassword;

import app.util.AppUtils;

public class ChangePasswordPresenter {
    private ChangePasswordContract.ChangePasswordView view;
    private ChangePasswordModel model;

    public ChangePasswordPresenter(final ChangePasswordContract.ChangePasswordView view, final ChangePasswordModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Results that arrive after this are dropped by the null checks in the callbacks.
     */
    public void detachView() {
        this.view = null;
    }

    public void changePassword(final String oldPassword, final String newPassword) {
        if (AppUtils.isNetworkAvailable()) {
            // Before sending, the view gets onAccept(8) and then onReject(0); each of the four
            // callbacks below starts with onReject(8), so every request ends with id 8, whatever
            // the outcome.
            this.view.onAccept(8);
            this.view.onReject(0);
            this.model.changePassword(oldPassword, newPassword, new ChangePasswordCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.onReject(8);
                        view.showSuccess();
                    }
                }

                @Override
                public void onOldPasswordError(final String message) {
                    if (view != null) {
                        view.onReject(8);
                        view.showOldPasswordIncorrect();
                    }
                }

                @Override
                public void onNewPasswordError(final String message) {
                    if (view != null) {
                        view.onReject(8);
                        view.showNewPasswordIncorrect();
                    }
                }

                @Override
                public void onError(final String message) {
                    if (view != null) {
                        // The model's message is passed on with id 0; FragmentChangePassword
                        // handles the fixed message "1" differently from any other text.
                        view.onReject(8);
                        view.onAcceptWithMessage(0, message);
                    }
                }
            });
        } else {
            // When AppUtils reports no network, the model is never called and the view only gets
            // onAccept(0).
            this.view.onAccept(0);
        }
    }

    public void attachView(final ChangePasswordContract.ChangePasswordView view) {
        this.view = view;
    }
}
