package app.util.callback;

/**
 * Outcome of a request that returns no value: success, or an error message.
 */
public interface TaskCallback {

    void onSuccess();

    void onError(String message);
}
