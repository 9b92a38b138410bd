/*
 * Describes a skill list item by its id, title and int proficiency, with the same-item check
 * inherited from DiffItem.
 */
package app.garvoVio.listing;

public interface SkillItem extends DiffItem, Identified {
    String getItemTitle();

    int getItemProficiency();
}
