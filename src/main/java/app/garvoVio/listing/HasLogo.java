/*
 * Exposes an item's logo as a string value.
 */
package app.garvoVio.listing;

public interface HasLogo {
    String getILogo();
}
