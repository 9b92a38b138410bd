/*
 * Exposes a name and a separate code for an item, both as strings.
 */
package app.garvoVio.listing;

public interface NamedItem {
    String getIName();

    String getICod();
}
