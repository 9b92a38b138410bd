/*
 * Supplies DescriptionViewModel instances to ViewModelProviders, passing on the
 * DashboardRepository and UserApiClient it was constructed with.
 */
package app.view.description;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;
import app.dashboard.DashboardRepository;

public class DescriptionViewModelFactory implements ViewModelProvider.Factory {

    private UserApiClient repository;
    private DashboardRepository navigator;

    /**
     * The requested class is not consulted: every call returns a new DescriptionViewModel that
     * shares this factory's two dependencies.
     */
    @Override
    public ViewModel create(Class modelClass) {
        return createViewModel(modelClass);
    }

    public DescriptionViewModelFactory(

            DashboardRepository navigator
            , UserApiClient repository) {
        this.navigator = navigator;
        this.repository = repository;
    }

    public DescriptionViewModel createViewModel(
            Class clazz) {
        return new DescriptionViewModel(
                navigator,
                repository);
    }
}
