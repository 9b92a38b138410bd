/*
 * Declares no methods; it only tags implementing types, such as InsertCityMessage.
 */
package app.c.city;

public interface CityMessage {

}
