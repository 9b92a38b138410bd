/*
 * Lets ViewModelProviders build RecoverPasswordViewModel with a UserApiClient, because the view
 * model has no no-argument constructor.
 */
package app.view.recoverPassword.recoverPasswordByEmail;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;

public class RecoverPasswordViewModelFactory implements ViewModelProvider.Factory {

    private UserApiClient repository;

    public RecoverPasswordViewModelFactory(UserApiClient repository) {
        this.repository = repository;
    }

    public RecoverPasswordViewModel createViewModel(Class modelClass)
    {
        return new RecoverPasswordViewModel(repository);
    }
    
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored, so every request yields a RecoverPasswordViewModel.
        return (T) createViewModel(modelClass);
    }
}
