/*
 * Declares the school editor's factory accessor and the viewModelFactory alias the screen calls,
 * which only forwards to it.
 */
package app.di.component;

import app.view.userSchool.editor.UserSchoolViewModelFactory;

public interface UserSchoolEditorSubcomponent {
    public UserSchoolViewModelFactory getUserSchoolEditorPresenter();

    /**
     * The screen's name for getUserSchoolEditorPresenter().
     */
    default UserSchoolViewModelFactory viewModelFactory() {
        return getUserSchoolEditorPresenter();
    }
}
