package app.util.callback;

/**
 * Outcome of a request that returns one value: the value, or an error message.
 */
public interface DataCallback<T> {

    void onSuccess(T data);

    void onError(String message);
}
