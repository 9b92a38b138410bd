/*
 * Holds a snapshot of a dashboard screen's state: an initializing flag, in-progress flags for the
 * send, cancel, disconnect, accept, decline, block and unblock actions, a matching outcome flag
 * for each, the loaded DashBoard data and two error slots. Instances come from the Lombok builder,
 * with toBuilder for edited copies. Equality and toString cover every field, so two snapshots with
 * the same values compare equal.
 */
package app.view.dashboardOthers;

import app.garvoVio.model.entityObject.DashBoard;
import app.exception.BaseException;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.With;

@EqualsAndHashCode
@ToString
@Builder(toBuilder = true, builderClassName = "Builder")
class ViewState {

    @Getter
    private boolean initializing;
    @Getter
    private boolean sendRequestInProgress;
    @Getter
    private boolean cancelRequestInProgress;
    @Getter
    private boolean disconnectRelationInProgress;
    @Getter
    private boolean acceptInProgress;
    @Getter
    private boolean declineInProgress;
    @Getter
    private boolean blockInProgress;
    @Getter
    private boolean unBlockInProgress;
    @Getter
    @With
    private boolean sentRequest;
    @Getter
    @With
    private boolean canceledRequest;
    @Getter
    @With
    private boolean disconnected;
    @Getter
    @With
    private boolean accepted;
    @Getter
    @With
    private boolean declined;
    @Getter
    @With
    private boolean blocked;
    @Getter
    @With
    private boolean unBlocked;

    @Getter
    private DashBoard data;
    @Getter
    private BaseException initializeError;
    @Getter
    private BaseException error;

    /**
     * Lombok fills in the rest of the builder.
     */
    static class Builder {
        /**
         * The view model's name for initializeError.
         */
        Builder loadError(BaseException loadError) {
            // Forwards to the generated initializeError setter, so both names set the same field
            // and whichever is called last wins.
            return initializeError(loadError);
        }
    }
}
