/*
 * Exposes a user id for an item, returned as a string rather than a number.
 */
package app.garvoVio.listing;

public interface HasUserId {
    String getIUserID();
}
