/*
 * Lets a ViewModelProvider build a UserLanguageViewModel that uses the DashboardRepository given
 * here.
 */
package app.view.userLanguage;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

public class UserLanguageViewModelFactory implements ViewModelProvider.Factory {
    private DashboardRepository navigator;

    public UserLanguageViewModelFactory(DashboardRepository navigator) {
        this.navigator = navigator;
    }

    public UserLanguageViewModel createViewModel(Class modelClass) {
        return new UserLanguageViewModel(navigator);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored and the cast is unchecked, so asking for any other ViewModel type
        // fails where the caller uses the result.
        return (T) createViewModel(modelClass);
    }
}
