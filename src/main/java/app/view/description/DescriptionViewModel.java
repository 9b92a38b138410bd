/*
 * Saves the description through UserApiClient.updateDescription and publishes each resulting
 * MviViewState to stateSubject, which the activity reads through observeState. A save counts as
 * saved when the returned DataGatherState has no error, and only then is the dashboard repository
 * asked to refresh. The save subscription is held in disposables, which onCleared passes to c.
 */
package app.view.description;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.mvi.MviViewState;
import app.dashboard.DashboardRepository;
import app.exception.RetryException;

import io.reactivex.j;

public class DescriptionViewModel extends ViewModel {

    private final String tag = "UserDescriptionViewModel";
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private final io.reactivex.i.b_2<MviViewState<String>> stateSubject = io.reactivex.i.b_2.b();
    private UserApiClient repository;
    private DashboardRepository navigator;

    public DescriptionViewModel(
            DashboardRepository navigator
            , UserApiClient repository) {
        this.navigator = navigator;
        this.repository = repository;
    }

    @Override
    protected void onCleared() {
        disposables.c();
        super.onCleared();
    }

    j<MviViewState<String>> observeState() {
        return stateSubject
                .b(1)
                .c(0);
    }

    /**
     * Alongside mapToState, the chain is given two fixed states. One has savingInProgress true and
     * saved false; the other has savingInProgress false and a RetryException error. All three
     * kinds of state carry null data.
     */
    void saveDescription(String description) {
        disposables.a(
                repository
                        .updateDescription(description)
                        .b(io.reactivex.h.a_2.b())
                        .c()
                        .map(DescriptionViewModel::mapToState)
                        .d(MviViewState.<String>newBuilder().data((String) null).savingInProgress(true).saved(false).build())
                        .c(MviViewState.<String>newBuilder().data((String) null).savingInProgress(false).saved(false)
                                .error(RetryException.create()).build())
                        .c(this::publishResult)
        );
    }

    /**
     * Initializing is forced to false and saved is derived from the error. A DataGatherState whose
     * error is null gives saved true; any error gives saved false and passes that error through
     * for render to show.
     */
    private static MviViewState<String> mapToState(DataGatherState state) {
        return MviViewState.<String>newBuilder()
                .initializing(false)
                .error(state.getError())
                .data((String) null)
                .savingInProgress(false)
                .saved(state.getError() == null)
                .build();
    }

    /**
     * Refresh runs before the state is published, so the dashboard is asked to reload before the
     * activity sees saved and closes.
     */
    private void publishResult(MviViewState<String> state) {
        if (state.isSaved()) {
            navigator.refresh();
        }
        stateSubject.a(state);
    }

}
