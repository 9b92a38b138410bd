/*
 * A two-state flag telling whether an item is shown or hidden.
 */
package app.garvoVio.model;

public enum Visibility {
    SHOW, HIDE;
}
