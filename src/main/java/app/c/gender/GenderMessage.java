/*
 * Declares no methods; it only tags implementing types, such as InsertGenderMessage.
 */
package app.c.gender;

public interface GenderMessage {

}
