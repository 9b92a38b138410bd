/*
 * Declares no methods; any implementing type also counts as a PasswordError.
 */
package app.c.password;

public interface PasswordMessage extends PasswordError {

}
