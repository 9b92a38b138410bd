/*
 * Creates UserProjectEditViewModel instances for ViewModelProviders, each built on the
 * DashboardRepository given to the constructor. modelClass is not checked, so every request gets
 * this view model.
 */
package app.view.userProject.edit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

public class UserProjectViewModelFactory implements ViewModelProvider.Factory {
    private DashboardRepository repository;

    @Override
    public ViewModel create(Class modelClass) {
        return createViewModel(modelClass);
    }

    public UserProjectViewModelFactory(DashboardRepository repository) {
        this.repository = repository;
    }

    public UserProjectEditViewModel createViewModel(Class modelClass){
        return new UserProjectEditViewModel(repository);
    }
}
