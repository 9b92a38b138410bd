/*
 * Exposes a subtitle string and is visible only inside this package.
 */
package app.garvoVio.listing;

interface HasSubTitle {
    String getISubTitle();
}
