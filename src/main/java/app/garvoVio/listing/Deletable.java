/*
 * Marks an item that can report whether it is being deleted right now.
 */
package app.garvoVio.listing;

interface Deletable {
    boolean isDeleting();
}
