/*
 * Turns version-check results from VersionInfoLoader into SplashViewState values on stateSubject,
 * which the activity reads through getState. load subscribes to observeUpdate, and handleResult
 * maps each result to one state: loading, error or data. On success it records the check time and
 * decides between a forced update, an optional update and no update, in that priority. onCleared
 * calls disposables.c() when the view model is discarded.
 */
package app.view.splash;

import androidx.lifecycle.ViewModel;

import app.garvoVio.model.AppVersionModel;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.SplashModel;
import app.util.AppUtils;
import app.util.UserSession;
import app.view.update.VersionInfoLoader;

import io.reactivex.j;

public class SplashViewModel extends ViewModel {
    //region properties
    private VersionInfoLoader updateRepository;
    //endregion

    //region fields
    private final io.reactivex.i.b_2<SplashViewState> stateSubject =
            io.reactivex.i.b_2.b();
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    //endregion

    //region constructors
    public SplashViewModel(VersionInfoLoader updateRepository) {
        this.updateRepository = updateRepository;
    }

    //endregion

    //region override methods
    @Override
    protected void onCleared() {
        disposables.c();

        super.onCleared();
    }
    //endregion

    //region helpers

    j<SplashViewState> getState() {
        // Package-private; the activity subscribes to it on every onStart.
        return stateSubject.b(1).c(0);
    }

    /**
     * Called after the splash animation and again for each retry. Every call starts a fresh
     * observeUpdate() and passes each result to handleResult.
     */
    void load() {
        SplashViewModel viewModel = this;
        disposables.a(
                updateRepository.observeUpdate()
                        .b(io.reactivex.h.a_2.b())
                        .a(result -> {
                            viewModel.handleResult(result);
                        })
        );
    }

    private void handleResult(DataGatherState<AppVersionModel> result) {
        if (result.isLoading()) {
            // Only initializing is set, so error and data are null and the activity shows the
            // spinner.
            stateSubject.a(
                    SplashViewState
                            .builder()
                            .initializing(true)
                            .build()
            );
        } else if (result.isFailed()) {
            // initializing keeps its default false, so the activity hides the spinner while
            // showing the error dialog.
            stateSubject.a(
                    SplashViewState
                            .builder()
                            .error(result.getError())
                            .build()
            );
        } else {
            // The timestamp is updated only on a successful result, not on loading or failure.
            UserSession.updateLastCheckTimestamp();

            AppVersionModel versionModel = result.getData();

            // A forced update wins whatever the version numbers are. login is not set here, and
            // the activity's force-update branch does not read it.
            if (versionModel.isForceUpdate()) {
                stateSubject.a(
                        SplashViewState
                                .builder()
                                .data(
                                        SplashModel
                                                .builder()
                                                .forceUpdate(true)
                                                .updateAppSources(versionModel.getSources())
                                                .build()
                                )
                                .build()
                );
            } else if (versionModel.getAppVersion() > AppUtils.getVersionCodeNumber()) {
                stateSubject.a(
                        SplashViewState
                                .builder()
                                .data(
                                        SplashModel
                                                .builder()
                                                .forceUpdate(false)
                                                .updateAvailable(true)
                                                .login(UserSession.isLoggedIn())
                                                .updateAppSources(versionModel.getSources())
                                                .build()
                                )
                                .build()
                );
            } else {
                // No update flag is set, so the activity goes straight to the main or login
                // screen.
                stateSubject.a(
                        SplashViewState
                                .builder()
                                .data(
                                        SplashModel
                                                .builder()
                                                .forceUpdate(false)
                                                .login(UserSession.isLoggedIn())
                                                .updateAppSources(versionModel.getSources())
                                                .build()
                                )
                                .build()
                );
            }
        }
    }

    //endregion
}
