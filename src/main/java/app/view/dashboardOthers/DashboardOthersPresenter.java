/*
 * Builds the dashboard's ViewModel from three repositories that are handed in once, at
 * construction.
 */
package app.view.dashboardOthers;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.NotificationService;
import app.garvoVio.UserApiClient;
import app.garvoVio.UserRelationApi;

public class DashboardOthersPresenter implements ViewModelProvider.Factory {
    private UserRelationApi connectionRepository;
    private NotificationService messageRepository;
    private UserApiClient userRepository;

    public DashboardOthersPresenter(UserRelationApi connectionRepository,
                                    NotificationService messageRepository,
                                    UserApiClient userRepository) {
        this.connectionRepository = connectionRepository;
        this.messageRepository = messageRepository;
        this.userRepository = userRepository;
    }

    /**
     * modelClass is ignored. Every request through this factory yields a new DashboardViewModel
     * that shares the same three repository references, whatever class was asked for.
     */
    @Override
    public ViewModel create(Class modelClass) {
        return createViewModel(modelClass);
    }

    /**
     * Typed variant that create delegates to, so a caller gets a DashboardViewModel without a
     * cast.
     */
    public DashboardViewModel createViewModel(Class modelClass) {
        return new DashboardViewModel(connectionRepository, messageRepository, userRepository);
    }
}
