package app.garvoVio.mvi;

import app.exception.BaseException;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * Immutable screen state. The all-args constructor is private, so a change goes through
 * toBuilder() on the current state or through newBuilder().
 */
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

    /**
     * Start state: only idle is true. Every other flag is false and data and the errors are null.
     */
    public static MviViewState initial() {
        return newBuilder().idle(true).build();
    }

}
