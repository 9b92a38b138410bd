/*
 * Runs the login request, saves the session on success and turns each result into a LoginViewState
 * for ActivityLogin. login builds the request chain, persistSession stores the token, flag and
 * user, and publishState feeds stateSubject. getState hands out stateFlow, which is derived from
 * stateSubject in the constructor. Subscriptions live in disposables until onCleared.
 */
package app.view.login;

import androidx.lifecycle.ViewModel;

import app.garvoVio.listing.ProfileRepository;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.LoginDataModel;
import app.database.RealmUserSaver;
import app.exception.ErrorMapper;
import app.exception.ExceptionBuilder;
import app.exception.RetryException;
import app.util.AppUtils;
import app.util.UserSession;

import io.reactivex.j;

public class LoginViewModel extends ViewModel {

    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private final io.reactivex.i.b_2<LoginViewState> stateSubject = io.reactivex.i.b_2.b();
    private final j<LoginViewState> stateFlow;

    LoginViewModel(
            ProfileRepository service
    ) {
        this.service = service;
        this.stateFlow = stateSubject.b(1).c(0);
    }

    j<LoginViewState> getState() {
        return stateFlow;
    }

    private final ProfileRepository service;

    /**
     * A valid phone that does not start with 0 gets a leading 0 before the request, so a number
     * written without it and the same number with it reach load() as the same string. Other
     * identifiers pass through unchanged.
     */
    public void login(String userName, String password) {
        if (AppUtils.isValidPhone(userName)) {
            if (!userName.startsWith("0"))
                userName = "0" + userName;
        }

        // The chain maps results through persistSession before publishState sees them. It is also
        // given DataGatherState.loading() and an error state built from the ErrorMapper and
        // RetryException messages.
        disposables.a(
                service.load(userName, password)
                        .c()
                        .b(io.reactivex.h.a_2.b())
                        .a(io.reactivex.a.b.a_2.a())
                        .map(LoginViewModel::persistSession)
                        .d(DataGatherState.loading())
                        .c(

                                DataGatherState.error(
                                        ExceptionBuilder
                                                .create()
                                                .add(ErrorMapper.buildMessage())
                                                .add(RetryException.buildMessage())
                                                .build()
                                )
                        )
                        .c(this::publishState)
        );



    }

    /**
     * Saves only for a state that has not failed and whose LoginDataModel reports isLogin. The
     * token is saved first, then the logged-in flag, then the user in Realm. The state is returned
     * unchanged either way.
     */
    private static DataGatherState persistSession(DataGatherState state) {
        if (!state.isFailed() && ((LoginDataModel) state.getData()).isLogin()) {
            UserSession.saveToken(((LoginDataModel) state.getData()).getToken());
            UserSession.setLoggedIn(true);
            RealmUserSaver.saveUser(((LoginDataModel) state.getData()).getUser());
        }
        return state;
    }

    /**
     * Each built state sets one field only: progress for loading, the error for failure, or the
     * data otherwise. So handleLoginState sees exactly one of them per state.
     */
    private void publishState(DataGatherState state) {
        if (state.isLoading()) {
            stateSubject.a(LoginViewState.builder()
                    .loginInProgress(true)
                    .build()
            );
        } else {
            if (state.isFailed()) {

                stateSubject.a(LoginViewState.builder()
                        .error(state.getError())
                        .build()
                );
            } else {

                stateSubject.a(LoginViewState.builder()
                        .data((LoginDataModel) state.getData())
                        .build()
                );
            }
        }
    }

    @Override
    protected void onCleared() {
        // Runs once the owning activity is finished for good, so the login chain is handed to
        // disposables.c() only then, not on configuration changes.
        disposables.c();
        super.onCleared();
    }
}
