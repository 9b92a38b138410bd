/*
 * Turns a stream of screen intents into a stream of view states for a paged job list whose jobs
 * can be favorited. toAction maps each intent to an action, pickAction puts the preceding action
 * in place of a ReplyAction, and combineActions gives each action class its own route. Each route
 * turns its action into TasksResult values from JobPager or JobBusinessLogic. reduce folds each
 * result into the previous EmploymentJobsViewState, starting from
 * EmploymentJobsViewState.initial(). The intents field is shared: bindIntents feeds it and
 * viewStates builds on it, while onCleared resets the pager and drops the references.
 */
package app.view.employmentJobs;

import androidx.lifecycle.ViewModel;

import app.garvoVio.JobBusinessLogic;
import app.garvoVio.JobPager;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.EmploymentJob;
import app.garvoVio.model.Visibility;
import app.exception.ExceptionBuilder;
import app.exception.NextPageException;
import app.exception.RetryException;
import app.navigation.SchedulerProvider;
import app.navigation.SchedulerSource;
import app.util.TimeoutObservable;
import app.view.mvi.MviDataModel;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.j;
import io.reactivex.m;
import io.reactivex.n;
import io.reactivex.o;

import java.util.LinkedList;
import java.util.List;

public class EmploymentJobsViewModel extends ViewModel {
	private final String tag = "EmploymentJobsViewModel";
	
	/**
	 * Adapter that lets the static reduce be passed as the combining function in viewStates; it
	 * holds no state of its own.
	 */
	private io.reactivex.c.b_2<EmploymentJobsViewState, TasksResult, EmploymentJobsViewState> reducer;
	/**
	 * This transformer and the three below each take actions of one class only and hand them to
	 * the matching route method; combineActions wires them together.
	 */
	private n<EmploymentJobsActions.GetNewestAction, TasksResult> loadNewestTransformer;
	private n<EmploymentJobsActions.LoadFirstPageAction, TasksResult> reloadTransformer;
	private n<EmploymentJobsActions.LoadNextPageAction, TasksResult> loadNextPageTransformer;
	private n<EmploymentJobsActions.ToggleFavoriteAction, TasksResult> favoriteTransformer;

	/**
	 * Shared link between the two public methods: bindIntents feeds the view's intents into it and
	 * viewStates builds its whole chain from it.
	 */
	private io.reactivex.i.b_2<EmploymentJobsIntent> intents;

	private SchedulerSource repository;
	private JobPager logic;
	
	public EmploymentJobsViewModel() {
		this.reducer = (state, result) -> EmploymentJobsViewModel.reduce(state, result);
		this.loadNewestTransformer = actions -> routeLoadNewest(actions);
		this.reloadTransformer = actions -> routeReload(actions);
		this.loadNextPageTransformer = actions -> routeLoadNextPage(actions);
		this.favoriteTransformer = actions -> routeFavorite(actions);
		
		this.intents = io.reactivex.i.b_2.b();
		this.repository = SchedulerProvider.getInstance();
		this.logic = JobPager.getInstance();
	}
	
	public void bindIntents(j<EmploymentJobsIntent> intents) {
		intents.c((o) this.intents);
	}
	
	public j<EmploymentJobsViewState> viewStates() {
		// Each intent goes through toAction, then through pickAction with LoadFirstPageAction as
		// the seed value, then through routeActions, and finally through reducer, seeded with
		// EmploymentJobsViewState.initial().
		return intents.map(
			intent -> toAction(intent)
		).a((EmploymentJobsActions) EmploymentJobsActions.LoadFirstPageAction.instance(),
			(action1, action2) -> pickAction(action1, action2)
		).a(
			(n<Object, TasksResult>) actions -> routeActions(actions)
		).a(
			EmploymentJobsViewState.initial(),
			reducer
		).g().b(1).c(0);
	}
	
	// A reply action keeps the previous action
	private static EmploymentJobsActions pickAction(EmploymentJobsActions action1, EmploymentJobsActions action2) {
		// Example: LoadNextPageAction followed by ReplyAction gives LoadNextPageAction, so the
		// reply is routed as a next-page load; any other second action, even a repeat of the
		// first, is returned as is.
		if (action2 instanceof EmploymentJobsActions.ReplyAction) {
			return action1;
		}
		
		return action2;
	}
	private m routeActions(j actions) {
		return actions.e((io.reactivex.c.e<j, m>) shared -> combineActions(shared));
	}
	
	private m combineActions(j shared) {
		// ReplyAction gets no route of its own here, because pickAction stands the earlier action
		// in for it.
		return j.a(
			shared.b(EmploymentJobsActions.GetNewestAction.class).a(loadNewestTransformer),
			shared.b(EmploymentJobsActions.LoadFirstPageAction.class).a(reloadTransformer),
			shared.b(EmploymentJobsActions.LoadNextPageAction.class).a(loadNextPageTransformer),
			shared.b(EmploymentJobsActions.ToggleFavoriteAction.class).a(favoriteTransformer));
	}
	
	/**
	 * Every result starts from previousState.toBuilder(), so fields it does not set carry over;
	 * favorite results clear the next-page error. Throws for any other result type or for a status with no case.
	 */
	private static EmploymentJobsViewState reduce(EmploymentJobsViewState previousState, TasksResult result) {
		// For example, a LoadTask FAILURE sets no data, so the list already shown stays in place
		// next to the new initializingError.
		EmploymentJobsViewState.EmploymentJobsViewStateBuilder builder = previousState.toBuilder();
		if (result instanceof TasksResult.LoadTask) {
			TasksResult.LoadTask loadTask = (TasksResult.LoadTask) result;
			switch (loadTask.getStatus()) {
				case SUCCESS:
					return builder
						.setInitializing(false)
						.setGettingNewest(false)
						.setData(loadTask.getEmploymentJobs())
						.setInitializingError(null)
						.build();
				case FAILURE:
					return builder
						.setInitializing(false)
						.setGettingNewest(false)
						.setInitializingError(loadTask.getError())
						.build();
				case IN_FLIGHT:
					// Only the in-flight case reads gettingNewest: a newest refresh raises
					// gettingNewest and clears initializing, and a first-page reload does the
					// reverse; SUCCESS and FAILURE clear both flags either way.
					if (loadTask.isGettingNewest()) {
						return builder
							.setInitializing(false)
							.setGettingNewest(true)
							.build();
					}
					
					return builder
						.setInitializing(true)
						.setGettingNewest(false)
						.build();
			}
		} else if (result instanceof TasksResult.FavoriteTask) {
			// All three favorite statuses store the copied list, so the job carried by the task
			// replaces its entry whatever the outcome: the in-flight copy, the updated job, or the
			// original job on failure.
			TasksResult.FavoriteTask favoriteTask = (TasksResult.FavoriteTask) result;
			// Clone data
			List<EmploymentJob> clonedJobs = new LinkedList<>(previousState.getData());
			
			EmploymentJob jobFavoriteStateChanged = favoriteTask.getJob();
			
			// Get id of the reference entity and use that to determine what needs to be changed
			int idToReplace = jobFavoriteStateChanged.getId();
			int listSize = clonedJobs.size();
			
			// Find the item and change the data.
			for (int i = 0; i < listSize; i++) {
				EmploymentJob each = clonedJobs.get(i);
				// Ids are compared with ==, and only the first match is replaced; if no job has
				// the id, the copy stays unchanged but is still stored as the new data.
				if (each.getId() == idToReplace) {
					clonedJobs.set(i, jobFavoriteStateChanged);
					break;
				}
			}
			
			switch (favoriteTask.getStatus()) {
				// favorited is true only for a SHOW result, which FavoriteTask.success provides;
				// successNoNotification carries HIDE, which gives false.
				case SUCCESS:{
					return builder
						.setFavorited(favoriteTask.getUiNotificationStatus() == Visibility.SHOW)
						.setData(clonedJobs)
						.setFavoriteError(null)
						.setNextPageError(null)
						.build();
				}
				
				case FAILURE:{
					return builder
						.setFavorited(false)
						.setData(clonedJobs)
						.setFavoriteError(favoriteTask.getError())
						.setNextPageError(null)
						.build();
				}
				
				case IN_FLIGHT:{
					return builder
						.setFavorited(false)
						.setData(clonedJobs)
						.setFavoriteError(null)
						.setNextPageError(null)
						.build();
				}
			}
		} else if (result instanceof TasksResult.LoadNextPageTask) {
			TasksResult.LoadNextPageTask nextPageTask = (TasksResult.LoadNextPageTask) result;
			switch (nextPageTask.getStatus()) {
				case SUCCESS: {
					// An empty or null page leaves data as it was and only ends the loading flag.
					if (CollectionUtils.isEmpty(nextPageTask.getJobs())) {
						return builder
							.setLoadingNextPage(false)
							.setNextPageError(null)
							.build();
					} else {
						// Compute new data state.
						List<EmploymentJob> newData;
						// Example: 20 shown jobs plus a page of 10 give a new list of 30 items,
						// built fresh so the previous state's list is not altered; with no
						// previous jobs, the page list itself is used.
						if (CollectionUtils.isEmpty(previousState.getData())) {
							newData = nextPageTask.getJobs();
						} else {
							newData = new LinkedList<>(previousState.getData());
							newData.addAll(nextPageTask.getJobs());
						}
						
						return builder
							.setLoadingNextPage(false)
							.setData(newData)
							.setNextPageError(null)
							.build();
					}
				}
				
				case FAILURE: {
					return builder
						.setLoadingNextPage(false)
						.setNextPageError(nextPageTask.getError())
						.build();
				}
				
				case IN_FLIGHT: {
					return builder
						.setLoadingNextPage(true)
						.setNextPageError(null)
						.build();
				}
			}
		}
		
		throw new IllegalStateException("Mishandled result? Should not happen (as always)");
	}
	
	private m routeLoadNewest(j actions) {
		return actions.b((io.reactivex.c.e<EmploymentJobsActions.GetNewestAction, m>) action -> loadNewestJobs(action));
	}
	
	private m loadNewestJobs(EmploymentJobsActions.GetNewestAction action) {
		// Makes the same loadFirstPage request as reloadJobs but builds newest results, so the
		// reducer reports it through gettingNewest instead of initializing; its fallback is a
		// newest failure, which clears gettingNewest and sets initializingError.
		return logic.loadFirstPage()
			// Transform to our result model
			.c(state -> toNewestResult(state))
			.b(repository.mainThread())
			.c()
			.a(repository.ioThread())
			// Mark the beginning of the request with an In-Flight task
			.d(TasksResult.LoadTask.newestInFlight())
			// Fallback result
			.c(TasksResult.LoadTask.newestFailure(RetryException.buildMessage()));
	}
	
	private static TasksResult.LoadTask toNewestResult(DataGatherState state) {
		if (state.isFailed()) {
			return TasksResult.LoadTask.newestFailure(state.getError());
		}
		
		// First-page data arrives as an MviDataModel whose list is taken, whereas next-page data
		// is cast straight to the list.
		return TasksResult.LoadTask.newestSuccess(((MviDataModel) state.getData()).getList());
	}
	
	private m routeReload(j actions) {
		return actions.b((io.reactivex.c.e<EmploymentJobsActions.LoadFirstPageAction, m>) action -> reloadJobs(action));
	}
	
	private m reloadJobs(EmploymentJobsActions.LoadFirstPageAction action) {
		// The older results built here drive the initializing flag instead of gettingNewest.
		return logic.loadFirstPage()
			// Transform to our result model
			.c(state -> toReloadResult(state))
			.c()
			.b(repository.mainThread())
			.a(repository.ioThread())
			// Mark the beginning of the request with an In-Flight task
			.d(TasksResult.LoadTask.olderInFlight())
			// Fallback result
			.c(TasksResult.LoadTask.olderFailure(RetryException.buildMessage()));
	}
	
	private static TasksResult.LoadTask toReloadResult(DataGatherState state) {
		if (state.isFailed()) {
			return TasksResult.LoadTask.olderFailure(state.getError());
		}
		
		return TasksResult.LoadTask.olderSuccess(((MviDataModel) state.getData()).getList());
	}
	
	private m routeLoadNextPage(j actions) {
		return actions.b((io.reactivex.c.e<EmploymentJobsActions.LoadNextPageAction, m>) action -> loadNextPageJobs(action));
	}
	
	private m loadNextPageJobs(EmploymentJobsActions.LoadNextPageAction action) {
		return (logic.loadNextPage())
			.c()
			.b(state -> toNextPageResult(state))
			.b(repository.mainThread())
			.a(repository.ioThread())
			// Mark the begging of the request with an In-Flight task
			.d(TasksResult.LoadNextPageTask.inFlight())
			// Fallback result
			.c(TasksResult.LoadNextPageTask.failure(RetryException.buildMessage()));
	}
	
	private static m toNextPageResult(DataGatherState state) {
		if (state.isFailed()) {
			// The failure message joins the state's own error, the next-page message and the retry
			// message, in that order; the paired failureNoNotification carries no error, so if
			// reduce receives it, nextPageError ends up null.
			return TimeoutObservable.timeoutWithDefault(
				TasksResult.LoadNextPageTask.failure(
					ExceptionBuilder.create()
						.add(state.getError())
						.add(NextPageException.buildMessage())
						.add(RetryException.buildMessage())
						.build()
				),
				TasksResult.LoadNextPageTask.failureNoNotification());
		}
		
		// Both results carry the same page list and differ only in SHOW versus HIDE.
		return TimeoutObservable.timeoutWithDefault(
			TasksResult.LoadNextPageTask.success((List<EmploymentJob>) state.getData()),
			TasksResult.LoadNextPageTask.successNoNotification((List<EmploymentJob>) state.getData()));
	}
	
	private m routeFavorite(j actions) {
		return actions.b((io.reactivex.c.e<EmploymentJobsActions.ToggleFavoriteAction, m>) action -> toggleFavorite(action));
	}
	
	private m toggleFavorite(EmploymentJobsActions.ToggleFavoriteAction action) {
		// Both scheduler arguments here are ioThread, unlike the load routes, which also pass
		// mainThread. The starting in-flight result holds a copy of the job marked with
		// withInFlightFavorite(true), so the reducer puts that copy into the list by id until a
		// later favorite result replaces it.
		return JobBusinessLogic.toggleFavorite(action.getJob())
			.b()
			.b(state -> toFavoriteResult(action, state))
			.b(repository.ioThread())
			.a(repository.ioThread())
			// Mark beginning of request with In-Flight task
			.d(TasksResult.FavoriteTask.inFlight(action.getJob().withInFlightFavorite(true)))
			// Fallback result
			.c(TasksResult.FavoriteTask.failure(RetryException.buildMessage(), action.getJob()));
	}
	
	/**
	 * A failed toggle is paired with successNoNotification of the unchanged job, which reduce
	 * would store with favorited false and no favoriteError.
	 */
	private static m toFavoriteResult(EmploymentJobsActions.ToggleFavoriteAction action, DataGatherState state) {
		if (state.isFailed()) {
			return TimeoutObservable.timeoutWithDefault(
				TasksResult.FavoriteTask.failure(state.getError(), action.getJob()),
				TasksResult.FavoriteTask.successNoNotification(action.getJob()));
		}
		// The new favorite value is the state's Boolean data, applied to the job taken from the
		// action.
		EmploymentJob newJob = action.getJob().withFavorite((Boolean) state.getData());
		
		return TimeoutObservable.timeoutWithDefault(
			TasksResult.FavoriteTask.success(newJob),
			TasksResult.FavoriteTask.successNoNotification(newJob));
	}
	
	private EmploymentJobsActions toAction(EmploymentJobsIntent intent) {
		// Intent types map one to one onto actions, and only ToggleFavoriteIntent carries data
		// (its job) into the action.
		if (intent instanceof EmploymentJobsIntent.LoadFirstPageIntent) {
			return EmploymentJobsActions.LoadFirstPageAction.instance();
		} else if (intent instanceof EmploymentJobsIntent.GetNewestIntent) {
			return EmploymentJobsActions.GetNewestAction.instance();
		} else if (intent instanceof EmploymentJobsIntent.LoadNextPageIntent) {
			return EmploymentJobsActions.LoadNextPageAction.instance();
		} else if (intent instanceof EmploymentJobsIntent.ToggleFavoriteIntent) {
			return EmploymentJobsActions.ToggleFavoriteAction.toggleFavorite(
				((EmploymentJobsIntent.ToggleFavoriteIntent) intent).getJob());
		} else if (intent instanceof EmploymentJobsIntent.ReplyIntent) {
			return EmploymentJobsActions.ReplyAction.instance();
		}
		
		// Any other intent type, or a null intent, ends here with IllegalArgumentException.
		throw new IllegalArgumentException("cannot determine action for intent=" + intent);
	}
	
	@Override
	protected void onCleared() {
		// After this method runs, logic and repository are null, so the route methods must not run
		// again on this instance.
		JobPager.resetInstance();
		logic = null;
		intents.a_();
		repository = null;
		super.onCleared();
	}
}
