package app.view.dashboard;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;
import app.garvoVio.UserRelationApi;

/**
 * Builds the dashboard's DashboardViewModel over the given repository and relation api, whatever
 * class is asked for.
 */
public class DashboardViewModelFactory implements ViewModelProvider.Factory {

    private final DashboardRepository repository;
    private final UserRelationApi relationApi;

    public DashboardViewModelFactory(DashboardRepository repository, UserRelationApi relationApi) {
        this.repository = repository;
        this.relationApi = relationApi;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new DashboardViewModel(repository, relationApi);
    }
}
