/*
 * Keeps the update screen's state as a stream of UpdateViewState values that the activity
 * observes. updateSources publishes a ready-made state. loadVersion instead subscribes to
 * VersionInfoLoader and maps each DataGatherState into a loading, error or result state.
 * stateSubject and disposables live as long as the view model, and onCleared calls disposables.a()
 * before the superclass.
 */
package app.view.update;

import androidx.lifecycle.ViewModel;

import app.garvoVio.model.AppSource;
import app.garvoVio.model.AppVersionModel;
import app.garvoVio.model.DataGatherState;
import app.util.AppUtils;
import app.util.UserSession;

import io.reactivex.j;

import java.util.ArrayList;

public class UpdateViewModel extends ViewModel {
    
    /**
     * Every state, from either entry point, is pushed through this one subject.
     */
    private final io.reactivex.i.c_2<UpdateViewState> stateSubject = io.reactivex.i.c_2.b();
    private final io.reactivex.b.a_2                  disposables  = new io.reactivex.b.a_2();
    private final VersionInfoLoader                   repository;
    
    public UpdateViewModel(VersionInfoLoader repository) {
        this.repository = repository;
    }
    
    j<UpdateViewState> observeState() {
        return stateSubject.b(1).c(0);
    }
    
    void updateSources(ArrayList<AppSource> sources) {
        stateSubject.a(UpdateViewState.builder().sources(sources).build());
    }
    
    /**
     * Each call starts a new request and keeps its subscription in disposables.
     */
    void loadVersion() {
        disposables.a(repository.observeUpdate()
                                .b(io.reactivex.h.a_2.b())
                                .a(this::onVersionResult));
    }
    
    /**
     * Loading and failure yield states that carry only that flag or that error. Success compares
     * version codes. For example, installed code 42 against a server appVersion of 42 gives
     * lastVersionInUse true, so the activity shows the no-update message although sources are set.
     * Against 43 it is false and the buttons appear.
     */
    private void onVersionResult(DataGatherState<AppVersionModel> result) {
        if (result.isLoading()) {
            stateSubject.a(UpdateViewState.builder().initializing(true).build());
        } else if (result.isFailed()) {
            stateSubject.a(UpdateViewState.builder()
                                          .initializeError(result.getError())
                                          .build());
        } else {
            // The check time is stamped only on success, not on loading or failure.
            UserSession.updateLastCheckTimestamp();
            AppVersionModel data = result.getData();
            stateSubject.a(UpdateViewState.builder()
                                          .lastVersionInUse(AppUtils.getVersionCodeNumber() >=
                                              data.getAppVersion())
                                          .sources(data.getSources())
                                          .build());
        }
    }

    @Override
    protected void onCleared() {
        disposables.a();
        super.onCleared();
    }
}
