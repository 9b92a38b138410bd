/*
 * Supplies ViewModelProvider with a step-two view model built around the UserApiClient it was
 * given.
 */
package app.view.recoverPassword.step2_confirmRecoveryCod;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;

// this viewModel factory handles only dependencies.
public class ViewModelFactory implements ViewModelProvider.Factory {
    private UserApiClient service;

    @Override
    public ViewModel create(Class aClass) {
        return createViewModel(aClass);
    }

    public ViewModelFactory(UserApiClient service) {
        this.service = service;
    }

    public RecoveryPasswordStep2ViewModel createViewModel(Class aClass) {
        return new RecoveryPasswordStep2ViewModel(service);
    }
}
