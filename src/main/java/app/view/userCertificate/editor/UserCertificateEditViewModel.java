/*
 * Intents from the form reach one long-lived PublishSubject, so the chain that runs requests is
 * built once, in the constructor, and survives each rebinding of the screen. That chain swaps a
 * retry for the intent kept before it, runs the intent's request, and hands each result to
 * foldResult, which reduces it against the BehaviorSubject's current state. Requests are merged,
 * so a save and a delete can run at once and their results interleave.
 */
package app.view.userCertificate.editor;

import androidx.lifecycle.ViewModel;

import app.dashboard.DashboardRepository;
import app.exception.RetryException;
import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.UserCertificate;
import app.garvoVio.mvi.MviResult;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.j;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * View model of the certificate form: each intent runs its UserApiClient call, the call's results
 * are folded into the current EditCertificateViewState, and every new state is published to
 * states(). A saved or deleted certificate refreshes the dashboard.
 */
public class UserCertificateEditViewModel extends ViewModel {

    /**
     * Refreshed by reduce when a save or delete succeeds; loads never refresh it.
     */
    private final DashboardRepository repository;
    /**
     * Created with the initial state, so getValue() in foldResult is never null.
     */
    private final BehaviorSubject<EditCertificateViewState> stateSubject =
            BehaviorSubject.createDefault(EditCertificateViewState.initial());
    /**
     * Starts disposed so the first bindIntents can dispose it without a null check.
     */
    private Disposable intentsSubscription = Disposables.disposed();
    /**
     * Outlives every binding, which keeps the scan's last intent across screen restarts, so a
     * retry after a restart still repeats it.
     */
    private final PublishSubject<EditCertificateIntent> intentSubject = PublishSubject.create();
    /**
     * Disposed only in onCleared; disposing it drops any request still running.
     */
    private final Disposable requestsSubscription;

    public UserCertificateEditViewModel(DashboardRepository repository) {
        this.repository = repository;
        // scan without a seed passes the first intent through unchanged, then emits what withRetry
        // returns. Example: Initialize(5), Retry comes out as Initialize(5), Initialize(5), so the
        // load runs twice; a Retry sent first comes out as itself and is filtered away.
        requestsSubscription = intentSubject
                .scan(UserCertificateEditViewModel::withRetry)
                .filter(intent -> !(intent instanceof EditCertificateIntent.RetryIntent))
                .flatMap(this::run)
                .subscribe(this::foldResult);
    }

    /**
     * The latest state first, then every new one.
     */
    j<EditCertificateViewState> states() {
        return j.of(stateSubject);
    }

    /**
     * The form binds its intents on every start; the intents bound before are let go, so each
     * intent is handled once. A retry runs the last load, save or delete again.
     */
    void bindIntents(j<EditCertificateIntent> intents) {
        // Dispose before subscribing, or a restarted form would feed each intent in through two
        // bindings.
        intentsSubscription.dispose();
        intentsSubscription = intents.subscribe(intentSubject::onNext);
    }

    /**
     * A retry yields the kept intent, and a second retry yields that same intent again, because
     * the kept value is this method's own output.
     */
    private static EditCertificateIntent withRetry(EditCertificateIntent last, EditCertificateIntent next) {
        return next instanceof EditCertificateIntent.RetryIntent ? last : next;
    }

    /**
     * Retries are filtered out before this, so among the four intent types the last branch only
     * sees deletes.
     */
    private Observable<MviResult> run(EditCertificateIntent intent) {
        if (intent instanceof EditCertificateIntent.InitializeIntent) {
            return load(((EditCertificateIntent.InitializeIntent) intent).getId());
        } else if (intent instanceof EditCertificateIntent.EditIntent) {
            return save(((EditCertificateIntent.EditIntent) intent).getCertificate());
        } else {
            return delete(((EditCertificateIntent.DeleteIntent) intent).getId());
        }
    }

    /**
     * startWith puts inFlight ahead of the call's result, so the form shows loading first; a
     * failed DataGatherState becomes a failure with its own error, a thrown error one with a new
     * RetryException. Save and delete follow the same shape.
     */
    private static Observable<MviResult> load(int id) {
        return UserApiClient.getCertificate(id)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map(UserCertificateEditViewModel::toInitResult)
                .onErrorReturnItem(MviResult.InitResult.failure(RetryException.create()))
                .startWith(MviResult.InitResult.inFlight());
    }

    private static MviResult toInitResult(DataGatherState<UserCertificate> state) {
        if (state.isFailed()) {
            return MviResult.InitResult.failure(state.getError());
        }
        return MviResult.InitResult.success(state.getData());
    }

    private static Observable<MviResult> save(UserCertificate certificate) {
        return UserApiClient.saveCertificate(certificate)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map(UserCertificateEditViewModel::toEditResult)
                .onErrorReturnItem(MviResult.EditResult.failure(RetryException.create()))
                .startWith(MviResult.EditResult.inFlight());
    }

    private static MviResult toEditResult(DataGatherState<UserCertificate> state) {
        if (state.isFailed()) {
            return MviResult.EditResult.failure(state.getError());
        }
        return MviResult.EditResult.success(state.getData());
    }

    private static Observable<MviResult> delete(int id) {
        return UserApiClient.deleteCertificate(id)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map(UserCertificateEditViewModel::toDeleteResult)
                .onErrorReturnItem(MviResult.DeleteResult.failure(RetryException.create()))
                .startWith(MviResult.DeleteResult.inFlight());
    }

    private static MviResult toDeleteResult(DataGatherState<Boolean> state) {
        if (state.isFailed()) {
            return MviResult.DeleteResult.failure(state.getError());
        }
        return MviResult.DeleteResult.success();
    }

    /**
     * flatMap serializes its emissions, so each fold starts from the state the one before
     * published.
     */
    private void foldResult(MviResult result) {
        stateSubject.onNext(reduce(stateSubject.getValue(), result));
    }

    /**
     * Each state says what its result says; the loaded certificate is carried only by the state
     * that ends a load.
     */
    private EditCertificateViewState reduce(EditCertificateViewState state, MviResult result) {
        // Cleared on every result, so saved, deleted, error and the loaded certificate last one
        // state: after a successful save sets saved, the next result of any kind sets it back to
        // false. initializeError is not cleared here, so a save leaves a failed load shown.
        EditCertificateViewState.EditCertificateViewStateBuilder builder = state.toBuilder()
                .idle(false)
                .userCertificate(null)
                .error(null)
                .saved(false)
                .deleted(false);
        if (result instanceof MviResult.InitResult) {
            MviResult.InitResult initResult = (MviResult.InitResult) result;
            switch (initResult.getStatus()) {
                case IN_FLIGHT:
                    return builder.initializing(true).initializeError(null).build();
                case SUCCESS:
                    return builder.initializing(false).initializeError(null)
                            .userCertificate((UserCertificate) initResult.getData()).build();
                case FAILURE:
                    return builder.initializing(false).initializeError(initResult.getError()).build();
            }
        } else if (result instanceof MviResult.EditResult) {
            MviResult.EditResult editResult = (MviResult.EditResult) result;
            switch (editResult.getStatus()) {
                case IN_FLIGHT:
                    // Save and delete share savingInProgress.
                    return builder.savingInProgress(true).build();
                case SUCCESS:
                    // Runs on the thread that delivered the result, before the saved state is
                    // published.
                    repository.refresh();
                    return builder.savingInProgress(false).saved(true).build();
                case FAILURE:
                    return builder.savingInProgress(false).error(editResult.getError()).build();
            }
        } else if (result instanceof MviResult.DeleteResult) {
            MviResult.DeleteResult deleteResult = (MviResult.DeleteResult) result;
            switch (deleteResult.getStatus()) {
                case IN_FLIGHT:
                    return builder.savingInProgress(true).build();
                case SUCCESS:
                    repository.refresh();
                    return builder.savingInProgress(false).deleted(true).build();
                case FAILURE:
                    return builder.savingInProgress(false).error(deleteResult.getError()).build();
            }
        }
        // Reached by a result of none of the three types, or by a status outside the three cases;
        // the one-shot fields are still cleared.
        return builder.build();
    }

    @Override
    protected void onCleared() {
        // Intents are cut off before the running requests are dropped.
        intentsSubscription.dispose();
        requestsSubscription.dispose();
        super.onCleared();
    }
}
