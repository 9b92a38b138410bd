/*
 * Defines the results of init, edit and delete work, each tagged with a RequestStatus and built
 * only through its success, inFlight or failure factory. Success sets data and leaves error null.
 * Failure sets the BaseException and leaves data null. In-flight sets neither. Edit and delete
 * results also carry a Visibility for a UI notification: SHOW on success or failure, and null
 * while in flight.
 */
package app.garvoVio.mvi;

import static app.garvoVio.model.RequestStatus.FAILURE;
import static app.garvoVio.model.RequestStatus.IN_FLIGHT;
import static app.garvoVio.model.RequestStatus.SUCCESS;
import static app.garvoVio.model.Visibility.SHOW;

import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.Visibility;
import app.exception.BaseException;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.NonFinal;

public interface MviResult<T> {
    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class InitResult<T> implements MviResult {
        RequestStatus status;
        T data;
        BaseException error;

        /**
         * Status is SUCCESS, so error stays null and data holds whatever the caller passed, even
         * null.
         */
        public static <T> InitResult success(T data) {
            return new InitResult<>(SUCCESS, data, null);
        }

        /**
         * Only the status is set; data and error are both null until a later success or failure
         * result.
         */
        public static <T> InitResult inFlight() {
            return new InitResult<>(IN_FLIGHT, null, null);
        }

        public static <T> InitResult failure(BaseException e) {
            return new InitResult<>(FAILURE, null, e);
        }
    }

    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class EditResult<T> implements MviResult {
        RequestStatus status;
        T data;
        BaseException error;
        /**
         * This is null only for in-flight results, because success and failure both set it to
         * SHOW.
         */
        Visibility uiNotification;

        public static <T> EditResult success(T data) {
            return new EditResult<>(SUCCESS, data, null, SHOW);
        }

        public static <T> EditResult inFlight() {
            return new EditResult<>(IN_FLIGHT, null, null, null);
        }

        public static <T> EditResult failure(BaseException e) {
            return new EditResult<>(FAILURE, null, e, SHOW);
        }
    }

    @Value
    @NonFinal
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    class DeleteResult<T> implements MviResult {
        /**
         * Unlike the other two results there is no data field, so a delete reports only its
         * status, error and notification.
         */
        RequestStatus status;
        BaseException error;
        Visibility uiNotification;

        public static DeleteResult success() {
            return new DeleteResult<>(SUCCESS, null, SHOW);
        }

        public static DeleteResult failure(BaseException e) {
            return new DeleteResult<>(FAILURE, e, SHOW);
        }

        public static DeleteResult inFlight() {
            return new DeleteResult<>(IN_FLIGHT, null, null);
        }
    }
}
