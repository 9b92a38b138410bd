/*
 * Declares the single accessor for the course editing screen's view model factory.
 */
package app.di.component;

import app.view.userCourse.edit.UserCourseEditViewModelFactory;

public interface UserCourseEditSubcomponent {
    public UserCourseEditViewModelFactory getUserCourseEditPresenter();
}
