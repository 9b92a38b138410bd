package app.view.recoverPassword.step2_confirmRecoveryCod;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import app.garvoVio.UserApiClient;

// this viewModel factory handles only dependencies.
public class ViewModelFactory implements v.b_2 {
    private UserApiClient service;

    @Override
    public u a(Class aClass) {
        return createViewModel(aClass);
    }

    public ViewModelFactory(UserApiClient service) {
        this.service = service;
    }

    /**
     * The requested class is ignored, so this always builds a RecoveryPasswordStep2ViewModel.
     */
    public RecoveryPasswordStep2ViewModel createViewModel(Class aClass) {
        return new RecoveryPasswordStep2ViewModel(service);
    }
}
