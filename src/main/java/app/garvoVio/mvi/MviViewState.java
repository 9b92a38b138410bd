/*
 * Snapshot of a screen's state. It holds flags for idle, loading, paging, saving and deleting, a
 * data payload, the current user, and separate error slots for start-up, general, saving and
 * message errors. Because the all-args constructor is private, instances come from the Lombok
 * builder, reached through newBuilder, builder or toBuilder. equals covers every field, so two
 * states built with the same values compare equal.
 */
package app.garvoVio.mvi;

import app.exception.BaseException;
import app.garvoVio.model.entityObject.user.User;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@Getter
@EqualsAndHashCode
@ToString
@FieldDefaults(level = AccessLevel.PRIVATE)
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@Builder(
        builderMethodName = "newBuilder",
        toBuilder = true,
        builderClassName = "MviViewStateBuilder"
)
public class MviViewState<T> {
    boolean idle;
    boolean initializing;
    boolean savingInProgress;

    boolean loadingPrevPage;
    boolean loadingNextPage;
    boolean firstReached;
    boolean lastReached;

    boolean sentMessage;

    boolean saved;
    boolean deleted;


    T data;

    BaseException initializeError;
    BaseException error;

    BaseException message;

    boolean deleting;
    boolean refreshing;
    BaseException savingError;
    User user;

    /**
     * Only idle is true; every other flag is false and every reference is null. The return type is
     * raw, so assigning it to MviViewState<X> is an unchecked conversion.
     */
    public static MviViewState initial() {
        return newBuilder().idle(true).build();
    }

    /**
     * Returns the same builder as newBuilder, keeping the usual builder() name available next to
     * the renamed one.
     */
    public static <T> MviViewStateBuilder<T> builder() {
        return newBuilder();
    }

    /**
     * Lombok fills in the rest of the builder; these are the set-prefixed names some callers use.
     */
    public static class MviViewStateBuilder<T> {
        public MviViewStateBuilder<T> setData(T data) {
            return data(data);
        }

        public MviViewStateBuilder<T> setError(BaseException error) {
            return error(error);
        }

        public MviViewStateBuilder<T> setInitializing(boolean initializing) {
            return initializing(initializing);
        }

        public MviViewStateBuilder<T> setInitializeError(BaseException initializeError) {
            return initializeError(initializeError);
        }

        /**
         * setInitializeError, initError and initializeError all write the same field.
         */
        public MviViewStateBuilder<T> initError(BaseException initializeError) {
            return initializeError(initializeError);
        }

        public MviViewStateBuilder<T> setSaved(boolean saved) {
            return saved(saved);
        }

        public MviViewStateBuilder<T> setSavingInProgress(boolean savingInProgress) {
            return savingInProgress(savingInProgress);
        }

        public MviViewStateBuilder<T> setDeleted(boolean deleted) {
            return deleted(deleted);
        }

        public MviViewStateBuilder<T> setRefreshing(boolean refreshing) {
            return refreshing(refreshing);
        }

        /**
         * saving, setSavingInProgress and loading below all set savingInProgress. A state
         * therefore cannot tell a save from another server change by this flag alone.
         */
        public MviViewStateBuilder<T> saving(boolean savingInProgress) {
            return savingInProgress(savingInProgress);
        }

        /**
         * A change sent to the server (a delete, a mark-as-read) is under way.
         */
        public MviViewStateBuilder<T> loading(boolean loading) {
            return savingInProgress(loading);
        }
    }

}
