/*
 * Declares the project editor's factory accessor, plus viewModelFactory as a default alias so an
 * implementation supplies only the abstract method.
 */
package app.di.component;

import app.view.userProject.edit.UserProjectViewModelFactory;

public interface UserProjectEditSubcomponent {
    public UserProjectViewModelFactory getUserProjectEditPresenter();

    /**
     * The screen's name for getUserProjectEditPresenter().
     */
    default UserProjectViewModelFactory viewModelFactory() {
        return getUserProjectEditPresenter();
    }
}
