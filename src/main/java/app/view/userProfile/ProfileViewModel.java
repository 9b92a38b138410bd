/*
 * Runs the profile screen's requests (loading the dashboard user, saving the profile, and saving
 * it together with adding the mobile number) and maps their DataGatherState results into
 * MviViewState values pushed into stateSubject, which observeState hands to the view. Each chain
 * is seeded with DataGatherState.loading() and an error state built from
 * RetryException.buildMessage(), then routed to a handler. Every chain is added to disposables,
 * whose a() is called in onCleared before the ViewModel is cleared.
 */
package app.view.userProfile;

import androidx.lifecycle.ViewModel;

import app.garvoVio.MobileApi;
import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.mvi.MviViewState;
import app.dashboard.DashboardRepository;
import app.exception.RetryException;

import io.reactivex.j;

public class ProfileViewModel extends ViewModel {
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private final io.reactivex.i.a_2<MviViewState<User>> stateSubject = io.reactivex.i.a_2.b();
    private DashboardRepository repository;

    public ProfileViewModel(DashboardRepository repository) {
        this.repository = repository;
    }

    j<MviViewState<User>> observeState() {
        return stateSubject;
    }

    void saveUser(User user) {

        disposables.a(UserApiClient.saveUserProfile(user)
                .c()
                .d(DataGatherState.loading())
                .b(io.reactivex.h.a_2.b())
                .c(DataGatherState.error(RetryException.buildMessage()))
                .c(result -> handleSaveResult(result))
        );

    }

    /**
     * Save and validation map results the same way: loading becomes savingInProgress, an error
     * carries result.getError() into the view state, and any other state counts as success, which
     * refreshes the repository before the saved state is emitted.
     */
    private void handleSaveResult(DataGatherState result) {
        if (result.isLoading()) {
            stateSubject.a(MviViewState.newBuilder().savingInProgress(true).build());
        } else if (result.isError()) {
            stateSubject.a(
                    MviViewState.newBuilder().error(result.getError()).build()
            );
        } else {
            repository.refresh();
            stateSubject.a(MviViewState.newBuilder().saved(true).build());
        }
    }

    void validateUser(User user) {

        // user.getMobile().getNumber() is evaluated when validateUser is called, so a user with no
        // mobile makes this method throw a NullPointerException instead of emitting an error
        // state.
        disposables.a(
                j.b(
                        UserApiClient.saveUserProfile(user).c()
                        ,
                        MobileApi.addMobile(user.getMobile().getNumber()).c()
                        ,
                        (response1, response2) ->
                                combineValidation(response1, response2))
                        .d(DataGatherState.loading())
                        .b(io.reactivex.h.a_2.b())
                        .c(DataGatherState.error(RetryException.buildMessage()))
                        .c(result -> handleValidationResult(result))
        );



    }

    // Returns the first failed state, or a success state when both succeeded.
    private static DataGatherState combineValidation(DataGatherState data1, DataGatherState data2) {
        // For example, if the profile save and the mobile add both failed, data1 is returned, so
        // the view shows the save error.
        if (data1.isError()) {
            return data1;
        } else if (data2.isError()) {
            return data2;
        }
        return DataGatherState.success(true);
    }

    private void handleValidationResult(DataGatherState result) {
        if (result.isLoading()) {
            stateSubject.a(MviViewState.newBuilder().savingInProgress(true).build());
        } else if (result.isError()) {
            stateSubject.a(
                    MviViewState.newBuilder().error(result.getError()).build()
            );
        } else {
            // As in handleSaveResult, the repository is refreshed so the dashboard shows the saved profile.
            repository.refresh();
            stateSubject.a(MviViewState.newBuilder().saved(true).build());
        }
    }

    void loadUsers() {


        disposables.a(repository.load()
                .b(io.reactivex.h.a_2.b())
                .d(DataGatherState.loading())
                .c(DataGatherState.error(RetryException.buildMessage()))
                .c(result -> handleLoadResult(result))
        );


    }

    /**
     * Loading uses initializing and initializeError rather than the saving flags, keeping load
     * states apart from save states; on success getData() must be a DashBoard or the cast throws a
     * ClassCastException.
     */
    private void handleLoadResult(DataGatherState result) {
        if (result.isLoading()) {
            stateSubject.a(MviViewState.newBuilder().initializing(true).build());
        } else if (result.isError()) {
            stateSubject.a(
                    MviViewState.newBuilder().initializeError(result.getError()).build()
            );
        } else {
            stateSubject.a(MviViewState.newBuilder().data(((DashBoard)result.getData()).getUser()).build());
        }
    }

    @Override
    protected void onCleared() {
        disposables.a();
        super.onCleared();
    }
}
