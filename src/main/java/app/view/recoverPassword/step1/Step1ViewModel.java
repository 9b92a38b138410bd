/*
 * Holds the recovery screen's state across view recreation and turns two back-end calls, user
 * identification and the captcha fetch, into Step1ViewState values passed to viewStateSubject.
 * Each call's chain is given a loading state and an error state, so its handler sees loading, then
 * either failure or data, and emits one fresh state per step. The fragment reads these through
 * viewStateStream.
 */
package app.view.recoverPassword.step1;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.CaptchaProvider;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.User;
import app.exception.ErrorMapper;
import app.exception.RetryException;
import app.util.UserSession;

import io.reactivex.j;

public class Step1ViewModel extends ViewModel {
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private UserApiClient userService;
    private CaptchaProvider captchaService;
    private final io.reactivex.i.b_2<Step1ViewState> viewStateSubject = io.reactivex.i.b_2.b();

    public Step1ViewModel(UserApiClient userService, CaptchaProvider captchaService) {
        this.userService = userService;
        this.captchaService = captchaService;
    }

    j<Step1ViewState> viewStateStream() {
        return viewStateSubject.b(1).a().g();
    }

    /**
     * id is the normalized username from the fragment; an error state built from RetryException's
     * message is supplied in the chain.
     */
    void submitRecovery(String id, String captcha) {
        disposables.a(userService
                .identifyUser(id, captcha)
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(RetryException.buildMessage()))
                .b(io.reactivex.h.a_2.b())
                .c(this::handleRecoveryResult)
        );
    }

    /**
     * Each branch builds a new state, so the emitted state carries only the flag it sets; a
     * success with null data still reports the code as sent without saving a user.
     */
    private void handleRecoveryResult(DataGatherState<User> state) {
        if (state.isLoading())
            viewStateSubject.a(Step1ViewState.builder()
                    .requestVerificationCodInProgress(true)
                    .build());
        else if (state.isFailed())
            viewStateSubject.a(Step1ViewState.builder()
                    .error(state.getError())
                    .build());
        else {
            if (state.getData() != null)
                UserSession.saveUser(state.getData());
            viewStateSubject.a(Step1ViewState.builder()
                    .sentVerificationCod(true)
                    .build());
        }
    }

    void loadCaptcha() {
        disposables.a(captchaService
                .getCaptcha()
                .c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(ErrorMapper.buildMessage()))
                .b(io.reactivex.h.a_2.b())
                .c(this::handleCaptchaResult)
        );
    }

    /**
     * Mirrors handleRecoveryResult; a loaded bitmap is emitted alone, so both progress flags come
     * back false.
     */
    private void handleCaptchaResult(DataGatherState<Bitmap> state) {
        if (state.isLoading())
            viewStateSubject.a(Step1ViewState.builder()
                    .getCaptchaInProgress(true)
                    .build());
        else if (state.isFailed())
            viewStateSubject.a(Step1ViewState.builder()
                    .error(state.getError())
                    .build());
        else
            viewStateSubject.a(Step1ViewState.builder()
                    .captcha(state.getData())
                    .build());
    }

    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }
}
