/*
 * Exposes an item's number, returned as a string rather than a numeric type.
 */
package app.garvoVio.listing;

public interface HasNum {
    String getINum();
}
