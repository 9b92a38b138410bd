/*
 * Groups the profile accessors, including skill names, start date and user id, into one view
 * contract.
 */
package app.garvoVio.listing;

public interface ProfileView extends HasLogo, HasNum, HasSkillNames, HasStartDate, HasSubTitle, HasTitle, HasUserId, ProfileBase {
}
