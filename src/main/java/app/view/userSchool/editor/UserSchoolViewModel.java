/*
 * Runs the editor's network calls (load, save and delete) through UserApiClient and turns each
 * call's progress into an MviViewState pushed to resultSubject, which the activity reads through
 * observeResult. Save and delete both report through savingInProgress and savingError. On success
 * each calls repository.refresh() before reporting saved or deleted. A load reports initializing,
 * initializeError or data.
 */
package app.view.userSchool.editor;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.UserSchool;
import app.dashboard.DashboardRepository;
import app.exception.RetryException;

import io.reactivex.j;

public class UserSchoolViewModel extends ViewModel {

    /**
     * Refreshed after each successful save or delete, before the success state is pushed.
     */
    private final DashboardRepository repository;
    private final UserApiClient userSession;

    /**
     * The only channel to the activity: every handler pushes a freshly built MviViewState here.
     */
    private final io.reactivex.i.b_2<MviViewState<UserSchool>> resultSubject = io.reactivex.i.b_2.b();
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    public UserSchoolViewModel(DashboardRepository repository, UserApiClient userSession) {
        this.repository = repository;
        this.userSession = userSession;
    }


    j<MviViewState<UserSchool>> observeResult() {
        return resultSubject.b(1).c(0);
    }

    /**
     * Receives the entity that buildUserSchool produced after its checks. A new entry carries an
     * empty id.
     */
    void saveUserSchool(UserSchool userSchool) {

        disposables.a(userSession.saveSchool(userSchool)
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(RetryException.buildMessage()))
                .b(io.reactivex.h.a_2.b())
                .c(this::handleSaveResponse));
    }

    /**
     * Any response that is neither loading nor failed counts as success. The Boolean it carries is
     * not read.
     */
    private void handleSaveResponse(DataGatherState<Boolean> response) {
        if (response.isLoading()) {
            resultSubject.a(MviViewState.<UserSchool>newBuilder()
                    .savingInProgress(true)
                    .build());
        } else if (response.isFailed()) {
            resultSubject.a(MviViewState.<UserSchool>newBuilder()
                    .savingError(response.getError())
                    .build());
        } else {
            repository.refresh();
            resultSubject.a(MviViewState.<UserSchool>newBuilder()
                    .saved(true)
                    .build());
        }
    }

    /**
     * The id string is parsed back to an int, so a non-numeric value would throw
     * NumberFormatException. The activity only passes String.valueOf of a non-zero id.
     */
    void loadUserSchool(String userSchoolId) {
        disposables.a(userSession.getSchool(Integer.parseInt(userSchoolId))
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(RetryException.buildMessage()))
                .b(io.reactivex.h.a_2.b())
                .c(this::handleLoadResponse));

    }

    private void handleLoadResponse(DataGatherState<UserSchool> response) {
        if (response.isLoading()) {
            resultSubject.a(MviViewState.<UserSchool>newBuilder()
                    .initializing(true)
                    .build());
        } else if (response.isFailed()) {
            resultSubject.a(MviViewState.<UserSchool>newBuilder()
                    .initializeError(response.getError())
                    .build());
        } else {
            resultSubject.a(MviViewState.<UserSchool>newBuilder()
                    .data(response.getData())
                    .build());
        }
    }

    void deleteUserSchool(String userSchoolId) {
        disposables.a(userSession.deleteSchool(Integer.parseInt(userSchoolId))
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(RetryException.buildMessage()))
                .b(io.reactivex.h.a_2.b())
                .c(this::handleDeleteResponse));
    }

    /**
     * Uses the same savingInProgress and savingError fields as save, so the activity's save-button
     * loader and error dialogs serve delete too.
     */
    private void handleDeleteResponse(DataGatherState<Boolean> response) {
        if (response.isLoading()) {
            resultSubject.a(MviViewState.<UserSchool>newBuilder()
                    .savingInProgress(true)
                    .build());
        } else if (response.isFailed()) {
            resultSubject.a(MviViewState.<UserSchool>newBuilder()
                    .savingError(response.getError())
                    .build());
        } else {
            repository.refresh();
            resultSubject.a(MviViewState.<UserSchool>newBuilder()
                    .deleted(true)
                    .build());
        }
    }


    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }
}
