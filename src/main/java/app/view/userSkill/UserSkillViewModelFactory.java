/*
 * Creates UserSkillViewModel instances with a given DashboardRepository for a ViewModelProvider.
 */
package app.view.userSkill;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

public class UserSkillViewModelFactory implements ViewModelProvider.Factory {
    private DashboardRepository repository;

    public UserSkillViewModelFactory(DashboardRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> guarantorViewModelClass) {
        // Builds UserSkillViewModel whatever class is asked for, through an unchecked cast, so
        // only that class should be requested.
        return (T) new UserSkillViewModel(repository);
    }
}
