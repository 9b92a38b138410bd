/*
 * Keeps email password recovery state across configuration changes and runs its two server calls.
 * checkVerificationCode and resetPassword each call UserApiClient and receive DataGatherState
 * values. Their handlers map those values into ViewState objects, which are pushed to a subject
 * that observeViewState exposes to the activity. Every subscription goes into one
 * CompositeDisposable, which onCleared clears.
 */
package app.view.recoverPassword.recoverPasswordByEmail;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGatherState;
import app.exception.ErrorMapper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.j;

public class RecoverPasswordViewModel extends ViewModel {

    private UserApiClient repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Both flows share this output. Each handler builds a fresh ViewState, so flags from an
     * earlier state are never carried over.
     */
    private final io.reactivex.i.b_2<ViewState> viewStateSubject = io.reactivex.i.b_2.b();

    public RecoverPasswordViewModel(UserApiClient repository) {
        this.repository = repository;
    }

    j<ViewState> observeViewState()
    {
        return viewStateSubject.b(1).a()
                .g();
    }

    void checkVerificationCode(String token, String verificationCode)
    {
        // A loading state and a state holding ErrorMapper's default error are supplied to the
        // chain as values. handleVerificationResult tells them apart through isLoading and
        // isFailed.
        disposables.add(
                repository.verifyForgotCode(token, verificationCode)
                        .c()
                        .d(DataGatherState.loading())
                        .c(DataGatherState.error(ErrorMapper.defaultError()))
                        .b(io.reactivex.h.a_2.b())
                        .c(this::handleVerificationResult)
        );
    }

    private void handleVerificationResult(DataGatherState<Boolean> state)
    {
        // A successful check publishes an empty ViewState with no progress, no error and no reset.
        if(state.isLoading())
            viewStateSubject.a(ViewState.builder()
                    .setCheckVerificationCodInProgress(true)
                    .build());
        else if(state.isFailed())
            viewStateSubject.a(ViewState.builder()
                    .setError(state.getError())
                    .build());
        else
            viewStateSubject.a(ViewState.builder().build());
    }

    void resetPassword(String password)
    {
        disposables.add(
                repository.resetPassword(password)
                        .c()
                        .d(DataGatherState.loading())
                        .c(DataGatherState.error(ErrorMapper.defaultError()))
                        .b(io.reactivex.h.a_2.b())
                        .c(this::handleResetResult)
        );
    }

    private void handleResetResult(DataGatherState<Boolean> state)
    {
        // Only success sets passwordReset, which the activity answers with a toast and a move to
        // login.
        if(state.isLoading())
            viewStateSubject.a(ViewState.builder()
                    .setResettingPasswordInProgress(true)
                    .build());
        else if(state.isFailed())
            viewStateSubject.a(ViewState.builder()
                    .setError(state.getError())
                    .build());
        else
            viewStateSubject.a(ViewState.builder()
                    .setPasswordReset(true)
                    .build());
    }

    @Override
    protected void onCleared() {
        // Clearing the container stops results of pending server calls from reaching the subject
        // once the owner is gone.
        disposables.clear();
        super.onCleared();
    }
}
