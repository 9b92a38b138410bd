/*
 * Bundles the deletion flag, dates, logo, number, titles and user id into one profile record
 * contract.
 */
package app.garvoVio.listing;

public interface FullProfileRecord extends Deletable, HasEndDate, HasLogo, HasNum, HasStartDate, HasSubTitle, HasTitle, HasUserId, ProfileBase {
}
