/*
 * Declares the one accessor through which the sign-up screen gets its view model factory.
 */
package app.view.signUp2;

public interface SignUpComponent {
    SignUpViewModelFactory getViewModelFactory();
}
