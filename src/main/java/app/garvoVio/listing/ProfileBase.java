package app.garvoVio.listing;

/**
 * The base type under which the profile list adapters publish their items; a click on it opens
 * the user's profile.
 */
public interface ProfileBase extends HasUserId {
}
