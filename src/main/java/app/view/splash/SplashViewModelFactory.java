package app.view.splash;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.view.update.VersionInfoLoader;

/**
 * ViewModel provider factory that creates SplashViewModel
 * with the required repository
 */
public class SplashViewModelFactory implements ViewModelProvider.Factory {
    //region fields
    private VersionInfoLoader updateRepository;
    //endregion

    //region constructors
    public SplashViewModelFactory(VersionInfoLoader updateRepository) {
        this.updateRepository = updateRepository;
    }
    //endregion

    //region override methods

    @Override
    public ViewModel create(Class modelClass) {
        return createSplashViewModel(modelClass);
    }
    //endregion

    //region helpers
    public SplashViewModel createSplashViewModel(Class modelClass) {
        return new SplashViewModel(updateRepository);
    }
    //endregion
}
