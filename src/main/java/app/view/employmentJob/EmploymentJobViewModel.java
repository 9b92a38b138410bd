/*
 * Turns view intents into a stream of employment-job view states. Intents arriving through
 * bindIntents go to intentSubject. state() maps each intent to an Action, combines actions with
 * actionMerger, and splits them by type into load, favorite and apply streams; these call
 * JobBusinessLogic and emit TasksResult values. reduce folds each result into the previous
 * EmploymentJobViewState, starting from initialState(), and the newest state is replayed to later
 * subscribers.
 */
package app.view.employmentJob;

import androidx.lifecycle.ViewModel;

import app.garvoVio.JobBusinessLogic;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.EmploymentJob;
import app.garvoVio.model.Visibility;
import app.exception.RetryException;
import app.navigation.SchedulerProvider;
import app.navigation.SchedulerSource;
import app.view.employmentJob.Action.ApplyAction;
import app.view.employmentJob.Action.InitializeAction;
import app.view.employmentJob.Action.RetryAction;
import app.view.employmentJob.Action.ToggleFavoriteAction;
import app.view.employmentJob.TasksResult.ApplyTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

public class EmploymentJobViewModel extends ViewModel {
    private EmploymentJob job;
    private BiFunction<Action, Action, Action> actionMerger = (current, next) -> EmploymentJobViewModel.this.pickAction(current, next);
    /**
     * Used as the scan accumulator in state(): each TasksResult is reduced onto the last view
     * state.
     */
    private BiFunction<EmploymentJobViewState, TasksResult, EmploymentJobViewState> resultReducer = EmploymentJobViewModel::reduce;
    private ObservableTransformer<Action.InitializeAction, TasksResult> initializeTransformer = upstream -> EmploymentJobViewModel.this.initializeStream(upstream);
    private ObservableTransformer<Action.ToggleFavoriteAction, TasksResult> toggleFavoriteTransformer = upstream -> EmploymentJobViewModel.this.toggleFavoriteStream(upstream);
    private ObservableTransformer<Action.ApplyAction, TasksResult> applyTransformer = upstream -> EmploymentJobViewModel.this.applyStream(upstream);
    private final io.reactivex.i.b_2<EmploymentJobIntent> intentSubject = io.reactivex.i.b_2.b();
    /**
     * Supplies the ioThread scheduler that each business-logic chain is given.
     */
    private SchedulerSource store = SchedulerProvider.getInstance();

    public EmploymentJobViewModel () {

    }

    public EmploymentJobViewModel setJob(EmploymentJob job) {
        this.job = job;
        return this;
    }

    /**
     * Each intent the view emits is forwarded to intentSubject, which state() reads from.
     */
    public void bindIntents(Observable<EmploymentJobIntent> intentsObservable) {
        intentsObservable.subscribe((Observer<EmploymentJobIntent>) intentSubject);
    }

    /**
     * Each call builds a new chain. scan starts from initialState() and applies reduce to every
     * result, and distinctUntilChanged drops a state equal to the one before it. replay(1) with
     * autoConnect(0) connects at once and hands the latest state to each new subscriber. An intent
     * that initialize cannot map ends the chain with an error.
     */
    public Observable<EmploymentJobViewState> state() {
        return intentSubject.map(EmploymentJobViewModel.this::initialize)
                .a(Action.SkipMeAction.skipMe(), actionMerger)
                .compose(EmploymentJobViewModel.this::processActions)
                .scan(EmploymentJobViewState.initialState(), resultReducer)
                .distinctUntilChanged()
                .replay(1)
                .autoConnect(0);
    }

    /**
     * publish shares one subscription to the actions among the three filtered branches in
     * mergeActionStreams, so each action reaches only the branch that matches its type.
     */
    private ObservableSource processActions(Observable<Action> actions) {
        return actions.publish((Function<Observable<Action>, ObservableSource<Object>>)subject ->
                EmploymentJobViewModel.this.mergeActionStreams(subject));
    }

    /**
     * Combines the results of the initialize, toggle-favorite and apply streams,
     * each of which only receives actions of its own type.
     *
     * @param actions the shared stream of actions
     * @return ObservableSource with the results of all three streams
     */
    private ObservableSource mergeActionStreams(Observable<Action> actions) {

        // Actions of any other type, including SkipMeAction and RetryAction, pass no filter and
        // produce no result.
        return Observable.merge(
                actions.ofType(Action.InitializeAction.class).compose(initializeTransformer),
                actions.ofType(Action.ToggleFavoriteAction.class).compose(toggleFavoriteTransformer),
                actions.ofType(Action.ApplyAction.class).compose(applyTransformer));
    }

    /**
     * Maps each intent class to the matching action, copying its job; a RetryIntent becomes a
     * RetryAction with no job. A null or any other intent throws IllegalArgumentException, because
     * every instanceof check is false for it.
     */
    private Action initialize(EmploymentJobIntent switchStatusIntent) {
        if (switchStatusIntent instanceof EmploymentJobIntent.InitialStateIntent) {
            return InitializeAction.initialize(((EmploymentJobIntent.InitialStateIntent) switchStatusIntent).getJob());
        }
        if (switchStatusIntent instanceof EmploymentJobIntent.ToggleFavoriteIntent) {
            return ToggleFavoriteAction.toggleFavorite(((EmploymentJobIntent.ToggleFavoriteIntent) switchStatusIntent).getJob());
        }
        if (switchStatusIntent instanceof EmploymentJobIntent.ApplyIntent) {
            return ApplyAction.apply(((EmploymentJobIntent.ApplyIntent) switchStatusIntent).getJob());
        }
        if (switchStatusIntent instanceof EmploymentJobIntent.RetryIntent) {
            return RetryAction.retry();
        } else {
            throw new IllegalArgumentException("cannot determine action for intent="
                    + switchStatusIntent);
        }
    }

    /**
     * For example, pickAction(apply(jobA), retry()) returns apply(jobA), while
     * pickAction(apply(jobA), toggleFavorite(jobB)) returns the toggle action.
     */
    private static Action pickAction(Action current, Action next) {
        // A retry re-emits the previous action so that it runs again.
        if (next instanceof Action.RetryAction) {
            return current;
        }
        // Otherwise, choose whatever arrives.
        return next;
    }

    /**
     * Copies the previous state with toBuilder and changes only the fields a branch names, so
     * every other field keeps its earlier value. For example, a failed load keeps the data from an
     * earlier successful one.
     */
    private static EmploymentJobViewState reduce(
            EmploymentJobViewState state, TasksResult result) {
        EmploymentJobViewState.ViewStateBuilder builder = state.toBuilder();

        if (result instanceof TasksResult.LoadTask) {
            TasksResult.LoadTask loadTask = (TasksResult.LoadTask) result;

            // A status no case returns for falls out of the switch to the exception at the end; a
            // null status throws NullPointerException from the switch itself.
            switch (loadTask.getStatus()) {
                case SUCCESS:
                    return builder
                            .setInitializing(false)
                            .setInitializeError(null)
                            .setData(loadTask.getEmploymentJob())
                            .build();

                case FAILURE:
                    return builder
                            .setInitializing(false)
                            .setInitializeError(loadTask.getError())
                            .build();

                case IN_FLIGHT:
                    return builder
                            .setInitializing(true)
                            .setInitializeError(null)
                            .build();
            }
        } else if (result instanceof TasksResult.FavoriteTask){
            TasksResult.FavoriteTask favoriteTasTask = (TasksResult.FavoriteTask) result;
            switch (favoriteTasTask.getStatus()) {
                case SUCCESS:
                    // Reads the current data to apply the new favorite value, so a successful
                    // LoadTask must have set data first. With the SHOW-then-HIDE pair from
                    // toggleFavoriteResult, the first state has favorited true and the second
                    // favorited false, both with the same data.
                    return builder
                            .setFavoriteInProgress(false)
                            .setFavorited(favoriteTasTask.getUiNotificationStatus() == Visibility.SHOW)
                            .setData(state.getData().withFavorite(favoriteTasTask.getFavorite()))
                            .setError(null)
                            .build();

                // favorited is reset and the error stored, while data keeps its earlier favorite
                // value.
                case FAILURE:
                    return builder
                            .setFavoriteInProgress(false)
                            .setFavorited(false)
                            .setError(favoriteTasTask.getError())
                            .build();

                // The progress flag is set and an earlier error is cleared; data keeps its value.
                case IN_FLIGHT:
                    return builder
                            .setFavoriteInProgress(true)
                            .setError(null)
                            .build();
            }
        } else if (result instanceof TasksResult.ApplyTask){
            TasksResult.ApplyTask applyTasTask = (TasksResult.ApplyTask) result;
            switch (applyTasTask.getStatus()) {
                // Only the SHOW copy sets applied, and data is replaced by the job the
                // business logic returned.
                case SUCCESS:
                    return builder
                            .setApplyInProgress(false)
                            .setData(applyTasTask.getJob())
                            .setApplied(applyTasTask.getUiNotificationStatus() == Visibility.SHOW)
                            .setError(null)
                            .build();

                // applied is reset and the error stored; data is left as it was.
                case FAILURE:
                    return builder
                            .setApplyInProgress(false)
                            .setApplied(false)
                            .setError(applyTasTask.getError())
                            .build();

                // The progress flag is set and an earlier error is cleared; data keeps its value.
                case IN_FLIGHT:
                    return builder
                            .setApplyInProgress(true)
                            .setError(null)
                            .build();
            }
        }

        // Reached for a result of another type, or for a status no case returns for.
        throw new IllegalStateException("Mishandled result? Should not happen (as always)");
    }

    /**
     * flatMap lets several load actions run at once; results of an earlier load are not dropped
     * when a newer one starts, so results may arrive interleaved.
     */
    private ObservableSource initializeStream(
            Observable<InitializeAction> actions) {
        return actions.flatMap(action -> EmploymentJobViewModel.this.loadInitialize(action));
    }

    /**
     * Requests the job by the id of the action's job and converts each DataGatherState with
     * toLoadTask. An in-flight result and a failure built from RetryException.buildMessage() are
     * also handed to the chain.
     */
    private ObservableSource loadInitialize(InitializeAction initializeAction) {
        return JobBusinessLogic.getJob(initializeAction.getJob().getId())
                .c(loaded -> EmploymentJobViewModel.toLoadTask(loaded))
                .b(TasksResult.LoadTask.failure(RetryException.buildMessage()))
                .b(store.ioThread())
                .a(store.ioThread())
                .c()
                .d(TasksResult.LoadTask.inFlight()) ;
    }

    /**
     * A failed state becomes a failure carrying its error; otherwise the data is cast to
     * EmploymentJob, so data of another type throws ClassCastException.
     */
    private static TasksResult.LoadTask toLoadTask(DataGatherState gatherState) {
        if (gatherState.isFailed()) {
            return TasksResult.LoadTask.failure(gatherState.getError());
        }

        return TasksResult.LoadTask.success((EmploymentJob) gatherState.getData());
    }

    private ObservableSource toggleFavoriteStream(Observable<ToggleFavoriteAction> actions) {
        return actions.flatMap(action -> EmploymentJobViewModel.this.toggleFavorite(action));
    }

    /**
     * Calls toggleFavorite for the action's item and expands each DataGatherState into results
     * with toggleFavoriteResult. An in-flight result and a retry failure are given to the chain as
     * well.
     */
    private ObservableSource toggleFavorite(ToggleFavoriteAction loadFeedAction) {
        return JobBusinessLogic.toggleFavorite(loadFeedAction.getItem())
                .b()
                .f(result -> EmploymentJobViewModel.toggleFavoriteResult(result))
                .b(store.ioThread())
                .a(store.ioThread())
                .d(TasksResult.FavoriteTask.inFlight())
                .c(TasksResult.FavoriteTask.failure(RetryException.buildMessage()));
    }


    @SuppressWarnings("unchecked")
    private static ObservableSource toggleFavoriteResult(DataGatherState gatherState) {
        if (gatherState.isFailed()) {
            return Observable.just(TasksResult.FavoriteTask.failure(gatherState.getError()));
        }

        // The cast and unboxing throw for null or non-Boolean data instead of producing a result.
        boolean isFavorite = (boolean) gatherState.getData();

        return Observable.just(TasksResult.FavoriteTask.success(isFavorite))
                // The visible success is followed by a hidden copy, so a later subscriber
                // that gets the last state replayed does not see the notification again.
                .mergeWith(Observable.just(TasksResult.FavoriteTask.successHidden(isFavorite)));
    }

    private ObservableSource applyStream(
            Observable<ApplyAction> actions) {
        return actions.flatMap(action -> EmploymentJobViewModel.this.applyJob(action));
    }

    /**
     * Same shape as toggleFavorite: it calls applyForJob for the action's item and expands the
     * outcome with loadApplyResult.
     */
    private ObservableSource applyJob(ApplyAction applyAction) {
        return JobBusinessLogic.applyForJob(applyAction.getItem())
                .c()
                .f(result -> EmploymentJobViewModel.loadApplyResult(result))
                .b(store.ioThread())
                .a(store.ioThread())
                .d(TasksResult.ApplyTask.inFlight())
                .c(TasksResult.ApplyTask.failure(RetryException.buildMessage()));
    }

    /**
     * Both emitted successes carry the same job, so data ends as that job while applied goes from
     * true to false in reduce.
     */
    private static ObservableSource loadApplyResult(DataGatherState state) {
        if (state.isFailed()) {
            return Observable.just(ApplyTask.failure(state.getError()));
        }
        return Observable.just(ApplyTask.success((EmploymentJob) state.getData()))
                // A hidden copy follows so that a replayed state does not show the notification again.
                .mergeWith(Observable.just(ApplyTask.successHidden((EmploymentJob) state.getData())));

    }


    @Override
    protected void onCleared() {
        super.onCleared();

    }
}
