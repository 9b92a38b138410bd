/*
 * Declares the experience screen's factory accessor, with viewModelFactory as a default alias so
 * an implementation needs only the abstract method.
 */
package app.di.component;

import app.view.userExperience.UserExperienceViewModelFactory;

public interface UserExperienceSubcomponent {
    public UserExperienceViewModelFactory getUserExperiencePresenter();

    /**
     * The screen's name for getUserExperiencePresenter().
     */
    default UserExperienceViewModelFactory viewModelFactory() {
        return getUserExperiencePresenter();
    }
}
