/*
 * Turns user-experience intents into a stream of MviViewState. Intents reach intentSubject only
 * through connectIntents, and states() builds the view-state chain from that subject. Each intent
 * becomes an action in toAction, and pickAction combines it with the previous action.
 * mergeActionStreams then sends InitAction, EditAction and DeleteAction to the load, save and
 * delete transformers, which call UserApiClient and wrap each DataGatherState in a result. reduce
 * builds every new state from the previous state and one result, and successful edits and deletes
 * also call refresh() on the DashboardRepository.
 */
package app.view.userExperience;

import androidx.lifecycle.ViewModel;

import app.garvoVio.UserApiClient;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.UserExperience;
import app.garvoVio.mvi.MviAction;
import app.garvoVio.mvi.MviIntent;
import app.garvoVio.mvi.MviResult;
import app.garvoVio.mvi.MviViewState;
import app.dashboard.DashboardRepository;
import app.exception.RetryException;

import io.reactivex.j;
import io.reactivex.m;
import io.reactivex.n;
import io.reactivex.o;

public class UserExperienceViewModel extends ViewModel {
    /**
     * Repository whose refresh() reduce calls after an edit or delete succeeds;
     * UserExperienceViewModelFactory supplies it.
     */
    private DashboardRepository component;
    /**
     * Holds the intents passed to connectIntents; states() builds its whole chain from this field,
     * so the two methods share it.
     */
    private final io.reactivex.i.b_2<MviIntent> intentSubject = io.reactivex.i.b_2.b();
    /**
     * Each transformer forwards its actions to the matching static method; mergeActionStreams
     * applies one transformer per action class.
     */
    private n<MviAction.InitAction, MviResult.InitResult> loadTransformer = actions -> loadResults(actions);
    private n<MviAction.EditAction, MviResult.EditResult> saveTransformer = actions -> saveResults(actions);
    private n<MviAction.DeleteAction, MviResult.DeleteResult> deleteTransformer = actions -> deleteResults(actions);

    private io.reactivex.c.b_2<MviViewState, MviResult, MviViewState> reducer = (state, result) -> reduce(state, result);

    public UserExperienceViewModel(DashboardRepository component) {

        this.component = component;
    }

    /**
     * Subscribes intentSubject to the given intents, so the intents the view emits reach the chain
     * built in states().
     */
    void connectIntents(io.reactivex.Observable<MviIntent> intents) {
        intents.subscribe((o) intentSubject);
    }

    /**
     * Each intent goes through toAction, then pickAction with IdleAction.of() as the starting
     * action, then handleActions, and finally reducer with MviViewState.initial() as the starting
     * state.
     */
    j<MviViewState> states() {
        return intentSubject.c(intent -> {
                    return toAction(intent);
                })
                .<MviAction>a(MviAction.IdleAction.of(),
                        (first, second) -> pickAction(first, second))
                .a((n<Object, MviResult>) actions -> handleActions(actions))
                .a(MviViewState.initial(), reducer)
                .g()
                .b(1)
                .c(0)
                .b(io.reactivex.h.a_2.b());
    }

    /**
     * A RetryAction yields the previous action and any other new action replaces it. For example,
     * InitAction(5) followed by RetryAction gives InitAction(5) again.
     */
    private static MviAction pickAction(MviAction first, MviAction second) {
        if (second instanceof MviAction.RetryAction) {
            return first;
        } else {
            return second;
        }
    }

    private m handleActions(j actions) {
        return actions.e((io.reactivex.c.e<j, m>) innerActions -> mergeActionStreams(innerActions));
    }

    /**
     * Keys one branch to each of InitAction, EditAction and DeleteAction and hands it to the
     * matching transformer. No branch is keyed to IdleAction or RetryAction.
     */
    private m mergeActionStreams(j actions) {
        return j.a(
                actions.b(MviAction.InitAction.class).a(loadTransformer),
                actions.b(MviAction.EditAction.class).a(saveTransformer),
                actions.b(MviAction.DeleteAction.class).a(deleteTransformer)
        );
    }

    /**
     * Maps each intent type to the action carrying the same id or data; RetryIntent carries
     * nothing, and an intent of any other type throws IllegalArgumentException.
     */
    private MviAction toAction(MviIntent intent) {
        if (intent instanceof MviIntent.InitIntent) {
            return MviAction.InitAction.of(((MviIntent.InitIntent) intent).getId());
        } else if (intent instanceof MviIntent.RetryIntent) {
            return MviAction.RetryAction.of();
        } else if (intent instanceof MviIntent.EditIntent) {
            return MviAction.EditAction.of(((MviIntent.EditIntent) intent).getData());
        } else if (intent instanceof MviIntent.DeleteIntent) {
            return MviAction.DeleteAction.of(((MviIntent.DeleteIntent) intent).getId());
        } else {
            throw new IllegalArgumentException("mis handle Intent for:" + intent);
        }
    }

    @SuppressWarnings("unchecked")
    private static m loadResults(j actions) {
        return actions.b((io.reactivex.c.e<MviAction.InitAction, m>) action -> loadExperience(action));
    }

    /**
     * Calls UserApiClient.getExperience with the action's id and turns each DataGatherState into
     * an InitResult via toLoadResult. The chain also holds InitResult.inFlight() and a failure
     * built from RetryException.buildMessage(); reduce treats these as loading and as an init
     * error.
     */
    @SuppressWarnings("unchecked")
    private static m loadExperience(MviAction.InitAction action) {
        return UserApiClient.getExperience(action.getId())
                .c(state -> toLoadResult(state))
                .c()
                .b(io.reactivex.h.a_2.b())
                .c(MviResult.InitResult.failure(RetryException.buildMessage()))
                .d(MviResult.InitResult.inFlight());
    }

    /**
     * A failed state yields a failure carrying its error; any other state counts as success and
     * passes its data through.
     */
    private static MviResult.InitResult toLoadResult(DataGatherState state) {
        if (state.isFailed()) {
            return MviResult.InitResult.failure(state.getError());
        } else {
            return MviResult.InitResult.success(state.getData());
        }

    }

    @SuppressWarnings("unchecked")
    private static m saveResults(j actions) {
        return actions.b((io.reactivex.c.e<MviAction.EditAction, m>) action -> saveExperience(action));
    }

    /**
     * Same shape as loadExperience, but the action's data is cast to UserExperience for
     * saveExperience. EditIntent data must therefore be a UserExperience, or the cast throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static m saveExperience(MviAction.EditAction action) {
        return UserApiClient.saveExperience((UserExperience) action.getData())
                .c(state -> toSaveResult(state))
                .c()
                .b(io.reactivex.h.a_2.b())
                .c(MviResult.EditResult.failure(RetryException.buildMessage()))
                .d(MviResult.EditResult.inFlight());
    }

    private static MviResult.EditResult toSaveResult(DataGatherState state) {
        if (state.isFailed()) {
            return MviResult.EditResult.failure(state.getError());
        } else {
            return MviResult.EditResult.success(state.getData());
        }
    }

    @SuppressWarnings("unchecked")
    private static m deleteResults(j actions) {
        return actions.b((io.reactivex.c.e<MviAction.DeleteAction, m>) action -> deleteExperience(action));
    }

    @SuppressWarnings("unchecked")
    private static m deleteExperience(MviAction.DeleteAction action) {
        return UserApiClient.deleteExperience(action.getId())
                .c(state -> toDeleteResult(state))
                .c()
                .b(io.reactivex.h.a_2.b())
                .c(MviResult.DeleteResult.failure(RetryException.buildMessage()))
                .d(MviResult.DeleteResult.inFlight());
    }

    /**
     * Unlike the load and save mappers, a successful delete carries no data, which is why reduce
     * clears data on delete success.
     */
    private static MviResult.DeleteResult toDeleteResult(DataGatherState state) {
        if (state.isFailed()) {
            return MviResult.DeleteResult.failure(state.getError());
        } else {
            return MviResult.DeleteResult.success();
        }
    }

    /**
     * Starts from a copy of the previous state via toBuilder, so fields a branch does not set
     * carry over. EditResult and DeleteResult never touch initError or refreshing, so an earlier
     * init error stays set through a later save. A status outside the three cases, or a result of
     * another class, reaches the IllegalArgumentException at the end.
     */
    private MviViewState reduce(MviViewState state, MviResult result) {
        MviViewState.MviViewStateBuilder builder = state.toBuilder();
        if (result instanceof MviResult.InitResult) {
            MviResult.InitResult initResult = (MviResult.InitResult) result;
            switch (initResult.getStatus()) {
                case SUCCESS:
                    return builder
                            .data(initResult.getData())
                            .error(null)
                            .initializing(false)
                            .initError(null)
                            .refreshing(false)
                            .build();

                // An init failure goes to initError rather than error, and data is cleared.
                case FAILURE:
                    return builder
                            .data(null)
                            .error(null)
                            .initializing(false)
                            .initError(initResult.getError())
                            .refreshing(false)
                            .build();
                case IN_FLIGHT:
                    return builder
                            .data(null)
                            .error(null)
                            .initializing(true)
                            .initError(null)
                            .refreshing(false)
                            .build();
            }
        } else if (result instanceof MviResult.EditResult) {
            MviResult.EditResult editResult = (MviResult.EditResult) result;
            switch (editResult.getStatus()) {
                case SUCCESS:
                    // refresh() runs inside the reducer on each edit SUCCESS, before the new state
                    // is returned.
                    component.refresh();
                    return builder
                            .data(editResult.getData())
                            .error(null)
                            .initializing(false)
                            .saving(false)
                            .saved(true)
                            .build();

                // A save failure uses error, not initError, and clears data.
                case FAILURE:
                    return builder
                            .data(null)
                            .error(editResult.getError())
                            .initializing(false)
                            .saving(false)
                            .saved(false)
                            .build();
                case IN_FLIGHT:
                    return builder
                            .data(null)
                            .error(null)
                            .initializing(false)
                            .saving(true)
                            .saved(false)
                            .build();
            }
        } else if (result instanceof MviResult.DeleteResult) {
            MviResult.DeleteResult deleteResult = (MviResult.DeleteResult) result;
            switch (deleteResult.getStatus()) {
                case SUCCESS:
                    // As with edits, a successful delete refreshes the repository first; data is
                    // cleared because DeleteResult has none.
                    component.refresh();
                    return builder
                            .data(null)
                            .error(null)
                            .initializing(false)
                            .saving(false)
                            .deleted(true)
                            .build();

                case FAILURE:
                    return builder
                            .data(null)
                            .error(deleteResult.getError())
                            .initializing(false)
                            .saving(false)
                            .deleted(false)
                            .build();
                // An in-flight delete reuses the saving flag, so saving is true for a pending
                // delete as well as a pending save.
                case IN_FLIGHT:
                    return builder
                            .data(null)
                            .error(null)
                            .initializing(false)
                            .saving(true)
                            .deleted(false)
                            .build();
            }
        }

        throw new IllegalArgumentException("mis handle actionResult for " + result);

    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
