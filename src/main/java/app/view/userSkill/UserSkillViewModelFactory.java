package app.view.userSkill;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import app.dashboard.DashboardRepository;

/**
 * Always builds UserSkillViewModel with the repository given here. The requested class is ignored,
 * so this factory serves only that view model.
 */
public class UserSkillViewModelFactory implements v.b_2 {
    private DashboardRepository repository;

    public UserSkillViewModelFactory(DashboardRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends u> T a(Class<T> guarantorViewModelClass) {
        return (T) new UserSkillViewModel(repository);
    }
}
