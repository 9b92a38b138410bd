/*
 * Component contract that ActivityLogin uses to get the factory for its LoginViewModel.
 */
package app.view.login;

public interface LoginComponent {
    LoginViewModelFactory getViewModelFactory();
}
