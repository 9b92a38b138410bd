/*
 * Builds AlumniViewModel instances around the UserApiClient it was given, for ViewModelProviders
 * to use.
 */
package app.view.alumniFinder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;

public class AlumniViewModelFactory implements ViewModelProvider.Factory {
    private UserApiClient repository;

    public AlumniViewModelFactory(UserApiClient repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) createViewModel(modelClass);
    }

    /**
     * Ignores modelClass and returns an AlumniViewModel every time, so the cast in create holds
     * only when AlumniViewModel is requested.
     */
    public AlumniViewModel createViewModel(Class<?> modelClass) {
        final AlumniViewModel viewModel = new AlumniViewModel(repository);
        return viewModel;
    }
}
