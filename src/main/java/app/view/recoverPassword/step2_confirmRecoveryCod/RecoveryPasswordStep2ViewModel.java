/*
 * Holds the state for the code-confirmation step. It starts a 300-second countdown when created
 * and calls UserApiClient to verify the code or reset the password. Each outcome becomes a
 * Step2ViewState pushed into stateSubject, and the fragment reads those states through
 * observeState. The countdown, verify and reset chains are all kept in disposables, which
 * onCleared passes to its c() call.
 */
package app.view.recoverPassword.step2_confirmRecoveryCod;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGatherState;
import app.exception.ErrorMapper;
import app.util.StringHelper;
import app.util.UserSession;

import io.reactivex.j;

import java.util.concurrent.TimeUnit;

public class RecoveryPasswordStep2ViewModel extends ViewModel {

    // these are members of view model and are not injected
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private final io.reactivex.i.b_2<Step2ViewState> stateSubject = io.reactivex.i.b_2.b();
    /**
     * Length of the countdown in seconds; remainingTime counts down from it.
     */
    private final int timeoutSeconds = 300;

    // these are injected
    private final UserApiClient service;

    /**
     * Handle of the current countdown chain, kept so that a restart can hand the old one to
     * disposables.b.
     */
    private io.reactivex.b.b_2 timerDisposable;


    public RecoveryPasswordStep2ViewModel(UserApiClient service) {
        this.service = service;
        // The countdown begins as soon as the view model is created, not when the fragment is
        // shown.
        startTimer();
    }

    private void startTimer() {
        if (timerDisposable != null) {
            disposables.b(timerDisposable);
        }

        timerDisposable =
                j.a(1L, TimeUnit.SECONDS, io.reactivex.h.a_2.b())
                        .b((long) timeoutSeconds)
                        .map(this::remainingTime)
                        .b(io.reactivex.h.a_2.b())
                        .c(this::emitTimerState);

        disposables.a(timerDisposable);
    }

    /**
     * Converts a tick value into seconds left; for example, an input of 55 gives 300 - 55 = 245.
     */
    private Long remainingTime(Long interval) {
        return timeoutSeconds - interval;
    }

    /**
     * A value of 1 is treated as expiry and emits a state with only verificationCodExpired set.
     * Any other value becomes minutes and seconds, each padded to two digits: 245 gives "04" + ":"
     * + "05" = "04:05".
     */
    private void emitTimerState(Long timer) {
        if (timer == 1) {
            stateSubject.a(
                    Step2ViewState.builder()
                            .verificationCodExpired(true)
                            .build()
            );
        } else {
            stateSubject.a(
                    Step2ViewState.builder()
                            .timer(
                                    StringHelper.leftPad(String.valueOf(timer / 60), 2, '0')
                                            + ":" +
                                            StringHelper.leftPad(String.valueOf(timer % 60), 2, '0')
                            )
                            .build()
            );
        }
    }

    j<Step2ViewState> observeState() {
        return stateSubject
                .b(1)
                .a()
                .g();
    }

    /**
     * Sends the user id from UserSession together with the code. handleVerifyResult turns each
     * state of the request into a view state.
     */
    void verifyCode(String cod) {
        disposables.a(
                service.verifyForgotCode(UserSession.getUserId(), cod)
                        .c()
                        .d(DataGatherState.loading())
                        .c(DataGatherState.error(ErrorMapper.create()))
                        .b(io.reactivex.h.a_2.b())
                        .c(this::handleVerifyResult)
        );
    }

    /**
     * Sends only the new password; handleResetResult turns each outcome into a view state.
     */
    void resetPassword(String password) {
        disposables.a(
                service.resetPassword(password)
                        .c()
                        .d(DataGatherState.loading())
                        .c(DataGatherState.error(ErrorMapper.create()))
                        .b(io.reactivex.h.a_2.b())
                        .c(this::handleResetResult)
        );
    }

    /**
     * Each outcome becomes a state with just one field set. Loading sets
     * checkVerificationCodInProgress, a failure carries its error, and any other state marks the
     * code as accepted.
     */
    private void handleVerifyResult(DataGatherState<Boolean> state) {
        if (state.isLoading()) {
            stateSubject.a(Step2ViewState.builder()
                    .checkVerificationCodInProgress(true)
                    .build()
            );
        } else if (state.isFailed()) {
            stateSubject.a(Step2ViewState.builder()
                    .error(state.getError())
                    .build()
            );
        } else {
            stateSubject.a(Step2ViewState.builder()
                    .verificationCodIsOK(true)
                    .build()
            );
        }
    }

    /**
     * Same mapping as handleVerifyResult, but using resettingPasswordInProgress and passwordReset.
     * The fragment uses these for the save-button progress and the move to login.
     */
    private void handleResetResult(DataGatherState<Boolean> state) {
        if (state.isLoading()) {
            stateSubject.a(Step2ViewState.builder()
                    .resettingPasswordInProgress(true)
                    .build()
            );
        } else if (state.isFailed()) {
            stateSubject.a(Step2ViewState.builder()
                    .error(state.getError())
                    .build()
            );
        } else {
            stateSubject.a(Step2ViewState.builder()
                    .passwordReset(true)
                    .build()
            );
        }
    }

    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }
}
