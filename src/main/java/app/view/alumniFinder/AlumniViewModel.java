/*
 * Loads the alumni list from UserApiClient and republishes each loading, failure or data step as
 * an MviViewState on resultSubject, which the fragment reads through observeResults. loadAlumni
 * starts the request and keeps its subscription in disposables, which onCleared ends when the view
 * model is destroyed.
 */
package app.view.alumniFinder;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.model.Alumni;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.mvi.MviViewState;
import app.exception.ErrorMapper;

import io.reactivex.j;

import java.util.List;

public class AlumniViewModel extends ViewModel {
    private final io.reactivex.i.b_2<MviViewState<List<Alumni>>> resultSubject = io.reactivex.i.b_2.b();
    private final UserApiClient repository;
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    public AlumniViewModel(UserApiClient repository) {
        this.repository = repository;
    }

    j<MviViewState<List<Alumni>>> observeResults() {
        return resultSubject.b(1).c(0);
    }

    void loadAlumni() {
        disposables.a(
                repository.getAlumni()
                        .c()
                        .d(DataGatherState.loading())
                        .c(DataGatherState.error(ErrorMapper.buildMessage()))
                        .b(io.reactivex.h.a_2.b())
                        .c((DataGatherState<List<Alumni>> l) -> handleResponse(l))
        );
    }

    /**
     * Checks run in order: loading, failure message, initialize error, then data; the first match
     * decides, so a state carrying both an initialize error and data is sent as the error only.
     */
    private void handleResponse(DataGatherState<List<Alumni>> l) {
        if (l.isLoading()) {
            resultSubject.a(MviViewState.<List<Alumni>>newBuilder().initializing(true).build());
        } else if (l.isFailed()) {
            resultSubject.a(MviViewState.<List<Alumni>>newBuilder().message(l.getError()).build());
        } else if (l.getInitializeError() != null) {
            resultSubject.a(MviViewState.<List<Alumni>>newBuilder().initializeError(l.getInitializeError()).build());
        } else {
            resultSubject.a(MviViewState.<List<Alumni>>newBuilder().data(l.getData()).build());
        }
    }

    @Override
    protected void onCleared() {
        // Ends the load subscription so handleResponse stops being fed once the view model is
        // gone.
        disposables.c();
        super.onCleared();
    }
}
