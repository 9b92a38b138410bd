/*
 * Supplies UserCourseViewModel instances to a ViewModelProvider, each built with the
 * DashboardRepository and UserApiClient given to the constructor.
 */
package app.view.userCourse.edit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;
import app.dashboard.DashboardRepository;

public class UserCourseEditViewModelFactory implements ViewModelProvider.Factory {

    private DashboardRepository dataSource;
    private UserApiClient service;

    @Override
    public ViewModel create(Class aClass) {
        return createViewModel(aClass);
    }

    public UserCourseEditViewModelFactory(DashboardRepository dataSource, UserApiClient service) {
        this.dataSource = dataSource;
        this.service = service;
    }

    /**
     * The requested class is not checked, so every call returns a new UserCourseViewModel whatever
     * class was asked for.
     */
    public UserCourseViewModel createViewModel(Class aClass) {
        return new UserCourseViewModel(dataSource, service);
    }
}
