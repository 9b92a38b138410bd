/*
 * Marks an item that can report whether it carries an endorsement.
 */
package app.garvoVio.listing;

interface Endorsable {

    boolean isEndorsed();
}
