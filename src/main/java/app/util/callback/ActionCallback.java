package app.util.callback;

/**
 * Outcome of an action that returns no value: success, or an error message. It is a
 * ResultCallback whose value is dropped, so it can go where one is asked for.
 */
public interface ActionCallback extends ResultCallback<Object> {

    @Override
    void onSuccess();

    @Override
    default void onSuccess(Object data) {
        onSuccess();
    }
}
