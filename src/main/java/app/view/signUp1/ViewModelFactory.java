package app.view.signUp1;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import app.garvoVio.UserApiClient;

/**
 * Always creates a SignUp1ViewModel, whatever class is requested; the cast in a() is unchecked.
 */
public class ViewModelFactory implements v.b_2 {

    private UserApiClient repository;

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        return (T) createViewModel(modelClass);
    }

    public ViewModelFactory(UserApiClient repository) {
        this.repository = repository;
    }

    public SignUp1ViewModel createViewModel(Class<? extends u> cls) {
        return new SignUp1ViewModel(repository);
    }
}
