/*
 * Creates ProfileViewModel instances for ViewModelProvider, each sharing the DashboardRepository
 * given to the factory.
 */
package app.view.userProfile;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

public class ProfileViewModelFactory implements ViewModelProvider.Factory {
    private DashboardRepository repository;

    public ProfileViewModelFactory(DashboardRepository dashboardRepository) {
        repository = dashboardRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored, so any requested class gets a ProfileViewModel and the unchecked
        // cast does not check it.
        return (T) createProfileViewModel(modelClass);
    }

    public ProfileViewModel createProfileViewModel(Class<?> modelClass) {


                return new ProfileViewModel(repository);

    }
}
