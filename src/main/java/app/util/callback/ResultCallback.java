package app.util.callback;

/**
 * Outcome of a request: the value it returns, or an error message. A caller with no value to hand
 * on reports success through onSuccess(), which passes null.
 */
public interface ResultCallback<T> {

    void onSuccess(T data);

    void onError(String message);

    default void onSuccess() {
        onSuccess(null);
    }
}
