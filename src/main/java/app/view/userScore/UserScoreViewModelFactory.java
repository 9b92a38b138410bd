/*
 * Builds UserScoreViewModel for ViewModelProviders, passing on the DashboardRepository and
 * scheduler that the factory was created with.
 */
package app.view.userScore;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dashboard.DashboardRepository;

import io.reactivex.p;

public class UserScoreViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public ViewModel create(Class modelClass) {
        return createUserScoreViewModel(modelClass);
    }

    private DashboardRepository useCase;
    private p scheduler;

    public UserScoreViewModelFactory(DashboardRepository useCase, p scheduler) {
        this.useCase = useCase;
        this.scheduler = scheduler;
    }

    public UserScoreViewModel createUserScoreViewModel(Class cls) {
        return new UserScoreViewModel(useCase, scheduler);
    }
}
