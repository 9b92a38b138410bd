/*
 * Exposes the factory that gives the verification activity its view model.
 */
package app.view.mobileVerification;

public interface MobileVerificationComponent {
	VerifyMobileViewModelFactory viewModelFactory();
}
