/*
 * Creates Step1ViewModel with the user and captcha services it was given; ViewModelProviders calls
 * create when the fragment has no stored view model.
 */
package app.view.recoverPassword.step1;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;
import app.garvoVio.CaptchaProvider;

public class Step1ViewModelFactory implements ViewModelProvider.Factory {
    private final UserApiClient userService;
    private final CaptchaProvider captchaService;

    Step1ViewModelFactory(UserApiClient userService, CaptchaProvider captchaService) {
        this.userService = userService;
        this.captchaService = captchaService;
    }

    @Override
    public ViewModel create(Class modelClass) {
        return createViewModel(modelClass);
    }

    /**
     * modelClass is not consulted: every call returns a new Step1ViewModel.
     */
    public Step1ViewModel createViewModel(Class modelClass) {
        return new Step1ViewModel(userService, captchaService);
    }
}
