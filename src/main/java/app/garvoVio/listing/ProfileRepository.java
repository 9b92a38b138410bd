/*
 * Adds nothing to ProfileLoader, so its only method is the inherited load.
 */
package app.garvoVio.listing;

public interface ProfileRepository extends ProfileLoader {
}
