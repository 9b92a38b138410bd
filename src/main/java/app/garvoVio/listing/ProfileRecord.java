/*
 * Groups the logo, number, subtitle and title accessors into a smaller profile record contract.
 */
package app.garvoVio.listing;

public interface ProfileRecord extends HasLogo, HasNum, HasSubTitle, HasTitle {
}
