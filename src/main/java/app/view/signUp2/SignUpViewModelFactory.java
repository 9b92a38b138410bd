/*
 * Creates SignUpViewModel instances around a UserApiClient for ViewModelProviders.
 */
package app.view.signUp2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;

public class SignUpViewModelFactory implements ViewModelProvider.Factory {

    private UserApiClient repository;

    public SignUpViewModelFactory(UserApiClient repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) createViewModel(modelClass);
    }

    /**
     * Ignores modelClass and always builds a SignUpViewModel, so the cast in create holds only
     * when SignUpViewModel is the class requested.
     */
    public SignUpViewModel createViewModel(Class modelClass) {
        return new SignUpViewModel(repository);
    }
}
