/*
 * Declares one check of whether another DiffItem stands for the same item.
 */
package app.garvoVio.listing;

public interface DiffItem {
    boolean areItemsTheSame(DiffItem item);
}
