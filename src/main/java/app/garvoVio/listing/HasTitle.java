/*
 * Exposes an item's title as a single string.
 */
package app.garvoVio.listing;

public interface HasTitle {
    String getITitle();
}
