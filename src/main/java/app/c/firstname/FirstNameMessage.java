/*
 * Declares no methods; it only tags implementing types, such as InsertFirstNameMessage.
 */
package app.c.firstname;

public interface FirstNameMessage {

}
