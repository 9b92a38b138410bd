/*
 * Declares the single accessor for the skill screen's view model factory.
 */
package app.di.component;

import app.view.userSkill.UserSkillViewModelFactory;

public interface UserSkillSubcomponent {
    public UserSkillViewModelFactory getUserSkillPresenter();
}
