/*
 * Exposes the factory that creates the step-two view model.
 */
package app.view.recoverPassword.step2_confirmRecoveryCod;

public interface RecoveryPasswordStep2Component {

    ViewModelFactory viewModelFactory();
}
