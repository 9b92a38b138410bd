/*
 * Keeps the notification list for the notifications screen and publishes every change as an
 * MviViewState. Load, delete and mark-as-read each subscribe to a NotificationService call. They
 * hand every DataGatherState they receive to a synchronized handler, which updates the shared
 * notificationsById map and passes a new state to resultsSubject. observeNotifications returns the
 * stream derived from it. The first load reports initializing and initializeError states, while
 * delete and mark-as-read report loading and error, so the view can treat initial failures apart
 * from later ones.
 */
package app.view.notifications;

import androidx.lifecycle.ViewModel;

import app.garvoVio.NotificationService;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Notification;
import app.garvoVio.mvi.MviViewState;
import app.exception.ErrorMapper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.i.b_2;
import io.reactivex.j;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NotificationsViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final b_2<MviViewState<List<Notification>>> resultsSubject = b_2.b();
    // one replayed stream, so a list sent before the view subscribes is still seen
    private final j<MviViewState<List<Notification>>> results = resultsSubject.b(1).c(0).g();
    private NotificationService repository;

    /**
     * Keyed by String.valueOf(id) in the order received from the service. It stays null until a
     * load succeeds, and that null is what makes loadNotifications fetch.
     */
    private LinkedHashMap<String, Notification> notificationsById;

    public NotificationsViewModel(NotificationService repository) {
        this.repository = repository;
    }

    j<MviViewState<List<Notification>>> observeNotifications() {
        return results;
    }

    void deleteNotification(String notificationId) {
        disposables.add(repository.deleteNotification(notificationId).c()
                .d(DataGatherState.loading())
                .c(DataGatherState.errorHandler(ErrorMapper.getInstance()))
                .b(Schedulers.io())
                .c(result -> {
                    onDeleted(notificationId, result);
                }));
    }

    /**
     * Success assumes a prior load filled the map. Removing an absent id changes nothing, but the
     * full list is still re-sent.
     */
    private synchronized void onDeleted(String notificationId, DataGatherState<Boolean> result) {
        if (result.isLoading()) {
            resultsSubject.a(MviViewState.<List<Notification>>newBuilder()
                    .loading(true)
                    .build());
        } else if (result.isFailed()) {
            resultsSubject.a(MviViewState.<List<Notification>>newBuilder()
                    .error(result.getError())
                    .build());
        } else {
            notificationsById.remove(notificationId);
            // Each state carries a fresh ArrayList copy, so the receiver never holds the live
            // map's values view.
            resultsSubject.a(MviViewState.<List<Notification>>newBuilder()
                    .data(new ArrayList<>(notificationsById.values()))
                    .build());
        }
    }


    /**
     * With a cached map, no request is made and the cached list is re-sent at once, which is how a
     * recreated view gets its list back.
     */
    synchronized void loadNotifications() {
        if (notificationsById == null) {
            disposables.add(repository.getNotifications().c()
                    .d(DataGatherState.loading())
                    .c(DataGatherState.errorHandler(ErrorMapper.getInstance()))
                    .b(Schedulers.io())
                    .c(result -> {
                        onNotificationsLoaded(result);
                    }));
        } else {
            resultsSubject.a(MviViewState.<List<Notification>>newBuilder()
                    .data(new ArrayList<>(notificationsById.values()))
                    .build());
        }
    }

    private synchronized void onNotificationsLoaded(DataGatherState<List<Notification>> result) {
        if (result.isLoading()) {
            resultsSubject.a(MviViewState.<List<Notification>>newBuilder()
                    .initializing(true)
                    .build());
        } else if (result.isFailed()) {
            resultsSubject.a(MviViewState.<List<Notification>>newBuilder()
                    .initializeError(result.getError())
                    .build());
        } else {
            if (notificationsById == null) {
                notificationsById = new LinkedHashMap<>();
            }

            // Duplicate ids collapse: for ids 5, 7, 5 the map holds two entries in order 5, 7, and
            // key 5 keeps the later object, because putting an existing key again leaves its
            // position unchanged.
            for (Notification notification : result.getData()) {
                notificationsById.put(String.valueOf(notification.getId()), notification);
            }
            resultsSubject.a(MviViewState.<List<Notification>>newBuilder()
                    .data(new ArrayList<>(notificationsById.values()))
                    .build());
        }
    }

    void markAsRead(String notificationId) {
        disposables.add(repository.markNotificationRead(notificationId).c()
                .d(DataGatherState.loading())
                .c(DataGatherState.errorHandler(ErrorMapper.getInstance()))
                .b(Schedulers.io())
                .c(result -> {
                    onMarkedRead(notificationId, result);
                }));
    }

    private synchronized void onMarkedRead(String notificationId, DataGatherState<Boolean> result) {
        if (result.isLoading()) {
            resultsSubject.a(MviViewState.<List<Notification>>newBuilder()
                    .loading(true)
                    .build());
        } else if (result.isFailed()) {
            resultsSubject.a(MviViewState.<List<Notification>>newBuilder()
                    .error(result.getError())
                    .build());
        } else {
            // The object is updated in place, and the put re-inserts the same key, so list order
            // stays the same. An unknown id still re-sends the list.
            Notification notification = notificationsById.get(notificationId);
            if (notification != null) {
                notification.setIsRead(true);
                notificationsById.put(notificationId, notification);
            }

            resultsSubject.a(MviViewState.<List<Notification>>newBuilder()
                    .data(new ArrayList<>(notificationsById.values()))
                    .build());
        }
    }


    @Override
    protected void onCleared() {
        // Disposes any request still running when the view model is discarded.
        disposables.clear();
        super.onCleared();
    }
}
