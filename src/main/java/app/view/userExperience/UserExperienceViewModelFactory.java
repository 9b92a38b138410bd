package app.view.userExperience;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import app.dashboard.DashboardRepository;

/**
 * Every request builds a UserExperienceViewModel with the given repository, whatever modelClass
 * is.
 */
public class UserExperienceViewModelFactory implements v.b_2 {

    @Override
    public u a(Class modelClass) {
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
