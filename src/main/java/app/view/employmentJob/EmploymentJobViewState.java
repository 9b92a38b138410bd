/*
 * Immutable snapshot of one job screen's state, built through a Lombok builder whose setters are
 * prefixed with "set"; toBuilder lets a new state be copied from an existing one with only some
 * fields changed.
 */
package app.view.employmentJob;

import app.garvoVio.model.EmploymentJob;
import app.exception.BaseException;

import lombok.Builder;
import lombok.Value;

@Value
@Builder(toBuilder = true, builderClassName = "ViewStateBuilder", setterPrefix = "set")
public class EmploymentJobViewState {

    private boolean initializing;

    private boolean favoriteInProgress;

    private boolean applyInProgress;

    private boolean favorited;

    private boolean applied;

    private EmploymentJob data;

    private BaseException initializeError;

    private BaseException error;

    /**
     * Starting point for the state: all five flags are false, and the job data and both errors are
     * null.
     */
    public static EmploymentJobViewState initialState() {
        return EmploymentJobViewState.builder()
                .setInitializing(false)
                .setFavoriteInProgress(false)
                .setApplyInProgress(false)
                .setFavorited(false)
                .setApplied(false)
                .setData((EmploymentJob) null)
                .setInitializeError((BaseException) null)
                .setError(null).build();
    }

}
