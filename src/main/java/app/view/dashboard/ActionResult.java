/*
 * Defines the result objects the dashboard produces for each action, each recording a
 * RequestStatus and, on failure, a BaseException. Every nested result class offers three
 * package-private factories, success, inFlight and failure. Lombok generates each class's getters,
 * value equality, toString and a private all-argument constructor. The interface's getError is
 * satisfied by the Lombok getter for each class's error field, and getMessage turns that error
 * into display text.
 */
package app.view.dashboard;

import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.Visibility;
import app.garvoVio.model.entityObject.DashBoard;
import app.garvoVio.model.entityObject.user.User;
import app.exception.BaseException;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public interface ActionResult {

    /**
     * Implemented by the Lombok getter of each nested class's error field, so renaming that field
     * in any result class breaks compilation.
     */
    BaseException getError();

    /**
     * The text the screen shows for this result: the error's message, or null when there is no
     * error.
     */
    default String getMessage() {
        return getError() == null ? null : getError().getFullMessage();
    }

    /**
     * The factories call the private constructor with arguments in field declaration order, so
     * reordering these fields changes the parameter order the factories depend on.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class UploadAvatarResult implements ActionResult {

        private RequestStatus status;
        private BaseException error;
        private boolean uploaded;
        private Visibility notificationStatus;
        private User user;

        /**
         * Only success sets uploaded to true and carries the user. Success and failure both set
         * notificationStatus to SHOW, while inFlight leaves it null.
         */
        static UploadAvatarResult success(User user) {
            return new UploadAvatarResult(RequestStatus.SUCCESS, null, true, Visibility.SHOW, user);
        }

        static UploadAvatarResult inFlight() {
            // Because of @EqualsAndHashCode, two inFlight results compare equal, since they hold
            // identical values.
            return new UploadAvatarResult(RequestStatus.IN_FLIGHT, null, false, null, null);
        }

        static UploadAvatarResult failure(BaseException error) {
            return new UploadAvatarResult(RequestStatus.FAILURE, error, false, Visibility.SHOW, null);
        }

    }

    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class SkipWizardResult implements ActionResult {

        private RequestStatus status;
        private BaseException error;
        private boolean skippedWizard;
        private Visibility notificationStatus;

        /**
         * Follows the same pattern as UploadAvatarResult: skippedWizard is true only on success,
         * and only inFlight leaves notificationStatus null.
         */
        static SkipWizardResult success() {
            return new SkipWizardResult(RequestStatus.SUCCESS, null, true, Visibility.SHOW);
        }

        static SkipWizardResult inFlight() {
            return new SkipWizardResult(RequestStatus.IN_FLIGHT, null, false, null);
        }

        static SkipWizardResult failure(BaseException error) {
            return new SkipWizardResult(RequestStatus.FAILURE, error, false, Visibility.SHOW);
        }


    }

    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class SkipFriendshipSuggestionResult implements ActionResult {

        private RequestStatus status;
        private BaseException error;
        private boolean skippedRequest;
        private Visibility notificationStatus;

        /**
         * skippedRequest follows the same rule and is true only for success.
         */
        static SkipFriendshipSuggestionResult success() {
            return new SkipFriendshipSuggestionResult(RequestStatus.SUCCESS, null, true, Visibility.SHOW);
        }

        static SkipFriendshipSuggestionResult inFlight() {
            return new SkipFriendshipSuggestionResult(RequestStatus.IN_FLIGHT, null, false, null);
        }

        static SkipFriendshipSuggestionResult failure(BaseException error) {
            return new SkipFriendshipSuggestionResult(RequestStatus.FAILURE, error, false, Visibility.SHOW);
        }
    }

    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class SendFriendshipRequestResult implements ActionResult {

        private RequestStatus status;
        private BaseException error;
        private boolean sentRequest;
        private Visibility notificationStatus;

        static SendFriendshipRequestResult success() {
            return new SendFriendshipRequestResult(RequestStatus.SUCCESS, null, true, Visibility.SHOW);
        }

        static SendFriendshipRequestResult inFlight() {
            return new SendFriendshipRequestResult(RequestStatus.IN_FLIGHT, null, false, null);
        }

        static SendFriendshipRequestResult failure(BaseException error) {
            return new SendFriendshipRequestResult(RequestStatus.FAILURE, error, false, Visibility.SHOW);
        }
    }

    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class InitializeResult implements ActionResult {

        /**
         * Unlike the other results, this class has no notification status or done flag. Its
         * constructor order is status, dashBoard, error, so the dashboard argument comes before
         * the error.
         */
        private RequestStatus status;
        private DashBoard dashBoard;
        private BaseException error;

        static InitializeResult success(DashBoard dashBoard) {
            return new InitializeResult(RequestStatus.SUCCESS, dashBoard, null);
        }

        static InitializeResult inFlight() {
            return new InitializeResult(RequestStatus.IN_FLIGHT, null, null);
        }

        static InitializeResult failure(BaseException error) {
            return new InitializeResult(RequestStatus.FAILURE, null, error);
        }

    }

}
