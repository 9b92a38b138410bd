/*
 * Declares no methods; two exceptions implement it directly and two interfaces extend it.
 */
package app.c.password;

public interface PasswordError {

}
