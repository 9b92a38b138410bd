package app.view.description;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import app.garvoVio.UserApiClient;
import app.dashboard.DashboardRepository;

public class DescriptionViewModelFactory implements v.b_2 {

    private UserApiClient repository;
    private DashboardRepository navigator;

    @Override
    public u a(Class modelClass) {
        return createViewModel(modelClass);
    }

    public DescriptionViewModelFactory(

            DashboardRepository navigator
            , UserApiClient repository) {
        this.navigator = navigator;
        this.repository = repository;
    }

    /**
     * The requested class is ignored. Every call returns a new DescriptionViewModel sharing this
     * factory's navigator and repository.
     */
    public DescriptionViewModel createViewModel(
            Class clazz) {
        return new DescriptionViewModel(
                navigator,
                repository);
    }
}
