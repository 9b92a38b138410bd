/*
 * Supplies the view-model factory for the first password-recovery step.
 */
package app.view.recoverPassword.step1;

public interface Step1Component {
    Step1ViewModelFactory viewModelFactory();
}
