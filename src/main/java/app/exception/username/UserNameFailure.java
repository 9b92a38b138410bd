/*
 * Empty marker type that groups the user-name failures.
 */
package app.exception.username;

public interface UserNameFailure {
}
