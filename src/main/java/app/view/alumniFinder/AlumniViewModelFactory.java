package app.view.alumniFinder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.ApiClient;

public class AlumniViewModelFactory implements ViewModelProvider.Factory {
    private ApiClient repository;

    public AlumniViewModelFactory(ApiClient repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) createViewModel(modelClass);
    }

    public AlumniViewModel createViewModel(Class<?> modelClass) {
        final AlumniViewModel viewModel = new AlumniViewModel(repository);
        return viewModel;
    }
}
