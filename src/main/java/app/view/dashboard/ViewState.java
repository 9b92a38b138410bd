package app.view.dashboard;

import app.garvoVio.model.entityObject.DashBoard;
import app.exception.BaseException;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@Builder(toBuilder = true, builderClassName = "ViewStateBuilder")
@EqualsAndHashCode
class ViewState {

    static ViewState createIdle() {
        return ViewState.builder().idle(true).build();
    }

    private boolean idle;

    private boolean initializing;

    private BaseException initializingError;
    private DashBoard data;

    private boolean sentFriendshipRequest;

    private boolean sendingFriendshipRequest;

    private BaseException sendFriendshipRequestError;

    private boolean skippedFriendshipSuggestion;

    private boolean skippingFriendshipSuggestion;
    private BaseException skippingFriendshipSuggestionError;

    private BaseException skipWizardError;

    private boolean uploadingAvatar;
    private BaseException uploadAvatarError;

    /**
     * The screen's name for initializing.
     */
    boolean isLoading() {
        return initializing;
    }

    /**
     * A failed load while no dashboard is on screen; the screen shows it in place of the
     * dashboard, with a retry.
     */
    BaseException getError() {
        return data == null ? initializingError : null;
    }

    /**
     * A failed load while a dashboard is on screen; the screen tells it and keeps the dashboard.
     */
    ActionResult getLoadResult() {
        return data != null && initializingError != null
                ? ActionResult.InitializeResult.failure(initializingError) : null;
    }

    /**
     * The failed friendship request, for the screen to tell; null when there is none.
     */
    ActionResult getFriendRequestResult() {
        return sendFriendshipRequestError != null
                ? ActionResult.SendFriendshipRequestResult.failure(sendFriendshipRequestError) : null;
    }

    ActionResult getSkipWizardResult() {
        return skipWizardError != null ? ActionResult.SkipWizardResult.failure(skipWizardError) : null;
    }

    ActionResult getUploadAvatarResult() {
        return uploadAvatarError != null ? ActionResult.UploadAvatarResult.failure(uploadAvatarError) : null;
    }
}
