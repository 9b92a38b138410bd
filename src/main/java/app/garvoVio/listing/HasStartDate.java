/*
 * Exposes an item's start date, held as a string rather than a date type.
 */
package app.garvoVio.listing;

public interface HasStartDate {
    String getIStartDate();
}
