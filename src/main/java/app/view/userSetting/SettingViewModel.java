/*
 * Loads, saves and logs out user settings and reports each stage as an MviViewState through one
 * shared results object, which getResults exposes. Each operation builds a chain from a
 * UserApiClient call, giving it DataGatherState.loading(), an error state built from
 * RetryException.buildMessage() and Schedulers.io(), and ends in a handler. Each handler maps
 * loading, failed and other states to one view state each. All chains are kept in disposables
 * until onCleared.
 */
package app.view.userSetting;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.UserSetting;
import app.dashboard.DashboardRepository;
import app.exception.RetryException;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class SettingViewModel extends ViewModel {
    /**
     * The one object that all three handlers pass states to and that getResults returns, so load,
     * save and logout share a single stream.
     */
    private final io.reactivex.i.a_2<MviViewState<UserSetting>> results = io.reactivex.i.a_2.b();
    /**
     * Cleared only in onCleared, so requests keep running while the activity is stopped.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Refreshed after a successful save and observed for its delete state after a logout.
     */
    private DashboardRepository repository;

    public SettingViewModel(DashboardRepository repository) {
        super();
        this.repository = repository;
    }

    Observable<MviViewState<UserSetting>> getResults() {
        return results;
    }

    /**
     * Each call adds a new chain; nothing stops calls from overlapping, so a recreated activity
     * may start a second load.
     */
    void loadUser() {
        disposables.add(UserApiClient.getUserSettings()
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(RetryException.buildMessage()))
                .b(Schedulers.io())
                .c(this::handleLoadResult));
    }

    /**
     * For example, a loading state becomes a view state with initializing set, which the activity
     * uses for its ErrorMessage view.
     */
    private void handleLoadResult(DataGatherState<UserSetting> dataGatherState) {
        if (dataGatherState.isLoading()) {
            results.a(MviViewState.<UserSetting>newBuilder()
                    .initializing(true).build());
        } else if (dataGatherState.isFailed()) {
            results.a(MviViewState.<UserSetting>newBuilder()
                    .initializeError(dataGatherState.getError())
                    .build());
        } else {
            results.a(MviViewState.<UserSetting>newBuilder()
                    .data(dataGatherState.getData()).build());
        }
    }

    /**
     * Sends the object the activity edited in place; its result is reported through
     * handleSaveResult.
     */
    void saveUser(UserSetting user) {
        disposables.add(UserApiClient.saveUserSettings(user)
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(RetryException.buildMessage()))
                .b(Schedulers.io())
                .c(this::handleSaveResult));
    }

    /**
     * Any state that is neither loading nor failed is treated as saved, whatever Boolean it holds.
     */
    private void handleSaveResult(DataGatherState<Boolean> dataGatherState) {
        if (dataGatherState.isLoading()) {
            results.a(MviViewState.<UserSetting>newBuilder()
                    .savingInProgress(true).build());
        } else if (dataGatherState.isFailed()) {
            results.a(MviViewState.<UserSetting>newBuilder()
                    .error(dataGatherState.getError())
                    .build());
        } else {
            // The repository is refreshed before the saved state is published, which closes the
            // screen.
            repository.refresh();
            results.a(MviViewState.<UserSetting>newBuilder()
                    .saved(true).build());
        }
    }

    /**
     * The chain ends in handleLogoutResult; successful logouts are reported through the
     * repository's delete state.
     */
    void logout() {
        disposables.add(UserApiClient.logout()
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(RetryException.buildMessage()))
                .b(Schedulers.io())
                .f(dataGatherState ->
                        {
                            // the loading state and a failed logout are passed on as is, otherwise the repository's delete state is followed
                            if (dataGatherState.isFailed() || dataGatherState.isLoading())
                                return Observable.just(dataGatherState);
                            else
                                return repository.observeDeleteState().c();
                        }
                )
                .c(this::handleLogoutResult));
    }

    private void handleLogoutResult(DataGatherState dataGatherState) {
        if (dataGatherState.isLoading()) {
            // Logout reuses savingInProgress, so the save button shows the loading indicator
            // during a logout.
            results.a(MviViewState.<UserSetting>newBuilder()
                    .savingInProgress(true).build());
        } else if (dataGatherState.isFailed()) {
            results.a(MviViewState.<UserSetting>newBuilder()
                    .error(dataGatherState.getError())
                    .build());
        } else {
            // A deleted state makes the activity open the login screen.
            results.a(MviViewState.<UserSetting>newBuilder()
                    .deleted(true)
                    .build());
        }
    }

    @Override
    protected void onCleared() {
        // Clearing disposables here ends any load, save or logout chain still running.
        disposables.clear();
        super.onCleared();
    }

}
