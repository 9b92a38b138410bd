/*
 * ViewModelProvider factory that builds LoginViewModel from the UserApiClient it holds. It is
 * passed straight to the ProfileRepository constructor parameter.
 */
package app.view.login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;

class LoginViewModelFactory implements ViewModelProvider.Factory {

    private final UserApiClient appService;

    @Override
    public ViewModel create(Class modelClass) {
        return createViewModel(modelClass);
    }

    LoginViewModelFactory(UserApiClient appService) {
        this.appService = appService;
    }

    public LoginViewModel createViewModel(Class modelClass) {
        return new LoginViewModel(appService);
    }
}
