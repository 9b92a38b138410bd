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

}
