/*
 * Creates NotificationsViewModel with the NotificationService handed over by
 * NotificationsComponent.
 */
package app.view.notifications;

import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.NotificationService;

class NotificationsViewModelFactory implements ViewModelProvider.Factory {

    private NotificationService repository;

    NotificationsViewModelFactory(NotificationService repository) {
        this.repository = repository;
    }

    /**
     * modelClass is ignored, and every call returns a new NotificationsViewModel.
     */
    @Override
    public NotificationsViewModel create(Class modelClass) {
        return new NotificationsViewModel(repository);
    }
}
