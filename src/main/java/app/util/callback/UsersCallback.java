package app.util.callback;

/**
 * A ListCallback for users.
 */
public interface UsersCallback<T> extends ListCallback<T> {
}
