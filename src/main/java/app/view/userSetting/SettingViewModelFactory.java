/*
 * Builds a SettingViewModel with the repository given to the constructor. It ignores the requested
 * class, so it is only fit for requests for SettingViewModel.
 */
package app.view.userSetting;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

public class SettingViewModelFactory implements ViewModelProvider.Factory {
    private DashboardRepository repository;

    public SettingViewModelFactory(DashboardRepository repository) {
        this.repository=repository;
    }

    public SettingViewModel createSettingViewModel(Class modelClass) {
        return new SettingViewModel(repository);
    }

    @Override()
    public ViewModel create(Class modelClass) {
        return createSettingViewModel(modelClass);
    }
}
