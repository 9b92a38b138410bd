/*
 * Declares no methods; it only tags implementing types, such as InsertCountryMessage.
 */
package app.c.country;

public interface CountryMessage {

}
