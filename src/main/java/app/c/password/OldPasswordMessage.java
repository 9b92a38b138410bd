/*
 * Declares no methods; it narrows PasswordError, and EnterOldPasswordMessage implements it.
 */
package app.c.password;

public interface OldPasswordMessage extends PasswordError {

}
