/*
 * Sends a complaint through ReportService and reports its progress to the screen as MviViewState
 * values. sendComplaint starts the request, and handleResult maps each DataGatherState it yields
 * to a view state on stateSubject. The screen observes these states through getState, and
 * subscriptions are held in disposables until the view model is cleared.
 */
package app.view.reportComplaint;

import androidx.lifecycle.ViewModel;

import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.Complaint;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.ReportService;
import app.exception.RetryException;

import io.reactivex.i.b_2;
import io.reactivex.j;

public class ReportComplaintViewModel extends ViewModel {
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    /**
     * Source of every state the screen sees; only handleResult emits into it.
     */
    private final b_2<MviViewState<Boolean>> stateSubject = b_2.b();
    private final j<MviViewState<Boolean>> state = stateSubject.g()
            .b(1)
            .c(0);


    j<MviViewState<Boolean>> getState() {
        return state;
    }

    @Override
    protected void onCleared() {
        disposables.a();
        super.onCleared();
    }

    void sendComplaint(final Complaint complaint) {
        // The contact is folded into the description that is sent: for contact "abc" and text
        // "broken", the description becomes "broken", a new line, then "Entered contact=abc".
        complaint.setDescription(complaint.getDescription() + "\nEntered contact=" + complaint.getContact());
        disposables.a(ReportService.sendReport(complaint)
                .c()
                .c(DataGatherState.error(RetryException.buildMessage()))
                .b(io.reactivex.h.a_2.b())
                .d(DataGatherState.loading())
                .c(this::handleResult));
    }

    /**
     * A loading state sets savingInProgress, a failed one carries its error, and anything else
     * counts as saved; each emitted state sets just one of these.
     */
    private void handleResult(DataGatherState<Boolean> l1) {
        if (l1.isLoading())
            stateSubject.a(MviViewState.builder().savingInProgress(true).build());
        else if (l1.isFailed()) {
            stateSubject.a(MviViewState.builder()
                    .error(l1.getError())
                    .build());
        }
        else {
            stateSubject.a(MviViewState.builder()
                    .saved(true)
                    .build());
        }
    }

}
