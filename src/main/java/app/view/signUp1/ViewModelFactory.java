/*
 * Creates SignUp1ViewModel with the UserApiClient given at construction. create ignores the
 * requested class and returns a SignUp1ViewModel cast to T.
 */
package app.view.signUp1;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;

public class ViewModelFactory implements ViewModelProvider.Factory {

    private UserApiClient repository;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) createViewModel(modelClass);
    }

    public ViewModelFactory(UserApiClient repository) {
        this.repository = repository;
    }

    /**
     * The cls argument is not read, so a SignUp1ViewModel is built for any class.
     */
    public SignUp1ViewModel createViewModel(Class<? extends ViewModel> cls) {
        return new SignUp1ViewModel(repository);
    }
}
