/*
 * Exposes an item's skill names as a list of strings, visible only inside this package.
 */
package app.garvoVio.listing;

import java.util.List;

interface HasSkillNames {
    List<String> getISkillNames();
}
