/*
 * Declares no methods; it only tags implementing types, such as InsertLastNameMessage.
 */
package app.c.lastname;

public interface LastNameMessage {

}
