package app.util.callback;

import java.util.List;

/**
 * Outcome of a list request. onError reports an error from the server or the parse, onFailure
 * one the user is shown as a message, and onEmpty a request that found nothing.
 */
public interface ListCallback<T> {

    void onSuccess(List<T> items);

    void onError(String message);

    void onFailure(String message);

    /**
     * An empty result is shown like a failure: its message is handed to onFailure.
     */
    default void onEmpty(String message) {
        onFailure(message);
    }
}
