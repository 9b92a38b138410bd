/*
 * Creates UserExperienceViewModel instances for ViewModelProvider, handing each the
 * DashboardRepository given to the factory; modelClass is ignored, so every request yields a
 * UserExperienceViewModel.
 */
package app.view.userExperience;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

public class UserExperienceViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public ViewModel create(Class modelClass) {
        return createViewModel(modelClass);
    }

    private DashboardRepository component;

    public UserExperienceViewModelFactory(DashboardRepository component) {
        this.component = component;
    }

    public UserExperienceViewModel createViewModel(Class modelClass) {
        return new UserExperienceViewModel(component);
    }
}
