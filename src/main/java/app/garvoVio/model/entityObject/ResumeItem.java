/*
 * Contract for an identifiable resume entry that exposes its logo, titles, date range, description
 * and endorsers.
 */
package app.garvoVio.model.entityObject;

import app.garvoVio.listing.HasLogo;
import app.garvoVio.listing.Identified;

import java.util.List;

public interface ResumeItem extends Identified
{
    String getLogoUrl();

    String getTitle();

    String getSubTitle();

    String getFromDate();

    String getToDate();

    String getDescription();

    List<? extends HasLogo> getEndorsers();
}
