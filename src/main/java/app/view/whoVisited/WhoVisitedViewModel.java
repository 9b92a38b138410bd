/*
 * Loads the visitor statistics and exposes them to the fragment as MviViewState values.
 * loadStatistics builds a chain from UserApiClient.getProfileViews that ends in handleResult.
 * handleResult turns each DataGatherState into a state pushed to stateSubject, and the fragment
 * reads these states through getState.
 */
package app.view.whoVisited;

import androidx.lifecycle.ViewModel;

import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.WhoVisited;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.UserApiClient;
import app.exception.RetryException;

import io.reactivex.i.b_2;
import io.reactivex.j;

public class WhoVisitedViewModel extends ViewModel {
    private final j<MviViewState<WhoVisited>> state;
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private final b_2<MviViewState<WhoVisited>> stateSubject = b_2.b();

    public WhoVisitedViewModel() {
        // Built once, here, from stateSubject, so every getState call returns this same object.
        state = stateSubject.b(io.reactivex.h.a_2.b()).b(1).c(0).g();
    }

    j<MviViewState<WhoVisited>> getState() {
        return state;
    }

    /**
     * Each call passes a new chain to disposables.a; the fragment calls this every time its view
     * is created.
     */
    void loadStatistics() {
        disposables.a(UserApiClient.getProfileViews().c()
                .d(DataGatherState.loading())
                .c(DataGatherState.error(RetryException.buildMessage()))
                .b(io.reactivex.h.a_2.b())
                .c(this::handleResult)
        );
    }

    private void handleResult(DataGatherState<WhoVisited> result) {
        // Loading is checked before failure, so a result that reports both is shown as
        // initializing. Anything neither loading nor failed becomes a data state, even if its data
        // is null.
        if (result.isLoading())
            stateSubject.a(MviViewState.<WhoVisited>newBuilder().setInitializing(true).build());
        else if (result.isFailed())
            stateSubject.a(MviViewState.<WhoVisited>newBuilder().setInitializeError(result.getError()).build());
        else
            stateSubject.a(MviViewState.<WhoVisited>newBuilder().setData(result.getData()).build());
    }

    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }
}
