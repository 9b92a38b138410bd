/*
 * Exposes an item's id as a plain int, unlike the string ids elsewhere.
 */
package app.garvoVio.listing;

public interface Identified {
    int getIID();
}
