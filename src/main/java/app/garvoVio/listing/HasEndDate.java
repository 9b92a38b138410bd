/*
 * Exposes an item's end date, held as a string rather than a date type.
 */
package app.garvoVio.listing;

public interface HasEndDate {
    String getIEndDate();
}
