package app.view.login;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import app.garvoVio.UserApiClient;

/**
 * Returns LoginViewModel whatever class is asked for, built around the API client.
 */
class LoginViewModelFactory implements v.b_2 {

    private final UserApiClient appService;

    @Override
    public u a(Class modelClass) {
        return createViewModel(modelClass);
    }

    LoginViewModelFactory(UserApiClient appService) {
        this.appService = appService;
    }

    public LoginViewModel createViewModel(Class modelClass) {
        return new LoginViewModel(appService);
    }
}
