/*
 * Combines the endorsement, skill and subtitle contracts with a list of endorsers that each expose
 * a logo.
 */
package app.garvoVio.listing;

import java.util.List;

public interface EndorsedSkill extends Endorsable, SkillItem, HasSubTitle {
    List<? extends HasLogo> getEndorsers();
}
