/*
 * Holds the screen's view so the generated factory can supply it to DaggerChangePasswordComponent,
 * which passes it to the presenter.
 */
package app.view.changePassword;

public class ChangePasswordModule {

    private final ChangePasswordContract.ChangePasswordView view;

    public ChangePasswordModule(ChangePasswordContract.ChangePasswordView view) {
        this.view = view;
    }

    ChangePasswordContract.ChangePasswordView getView() {
        return view;
    }
}
