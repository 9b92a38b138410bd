/*
 * Supplies UserSchoolViewModel, built from the repository and UserApiClient given to the
 * constructor, to ViewModelProviders.
 */
package app.view.userSchool.editor;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.UserApiClient;
import app.dashboard.DashboardRepository;

public class UserSchoolViewModelFactory implements ViewModelProvider.Factory {

    private DashboardRepository repository;
    private UserApiClient userSession;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Unchecked cast: createViewModel returns a UserSchoolViewModel whatever class is
        // requested.
        return (T) createViewModel(modelClass);
    }

    public UserSchoolViewModelFactory(DashboardRepository repository, UserApiClient userSession) {
        this.repository = repository;
        this.userSession = userSession;
    }

    public UserSchoolViewModel createViewModel(Class modelClass) {
        return new UserSchoolViewModel(repository, userSession);
    }
}
