/*
 * Declares the one thing the sign-up component supplies: a ViewModelFactory.
 */
package app.view.signUp1;

interface SignUp1Component {
    ViewModelFactory viewModelFactory();
}
