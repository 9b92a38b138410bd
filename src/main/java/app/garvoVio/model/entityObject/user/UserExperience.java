/*
 * Holds one work-experience entry of the user's resume and exposes it through the ResumeItem view.
 * fromJson builds it from a flat JSON object, and the getters map position, company and dates to
 * title, subtitle and date-range strings.
 */
package app.garvoVio.model.entityObject.user;

import app.garvoVio.listing.HasLogo;
import app.garvoVio.model.entityObject.Company;
import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.Position;
import app.garvoVio.model.entityObject.ResumeItem;
import app.util.JsonUtil;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * MY (user) sExperience item
 */

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Parcel
public class UserExperience implements ResumeItem {

    /**
     * Fields are package-private, which lets the Parcel wrapper in this package read and assign
     * them directly.
     */
    int id;
    Company company;
    Position position;
    MyDate startDate;
    MyDate endDate;
    String description;
    String englishDescription;

    public static UserExperience fromJson(JSONObject json) {

        if (json == null) {
            return null;
        }

        UserExperienceBuilder experience = UserExperience.builder();
        experience.id(JsonUtil.optInt(json, "id"));
        // Company and Position parse the same top-level object, not a nested one, so their keys
        // must sit beside id and the dates.
        experience.company(Company.fromJson(json));
        experience.position(Position.fromJson(json));
        // Dates arrive as strings under start_date and end_date and are turned into MyDate values.
        experience.startDate(MyDate.of(JsonUtil.optString(json, "start_date")));
        experience.endDate(MyDate.of(JsonUtil.optString(json, "end_date")));
        experience.description(JsonUtil.optString(json, "description"));
        experience.englishDescription(JsonUtil.optString(json, "english_desc"));

        return experience.build();
    }

    @Override
    public String getTitle() {
        return this.position.getName();
    }

    @Override
    public String getSubTitle() {
        return this.company.getName();
    }

    @Override
    public String getFromDate() {
        return this.startDate.getHumanDate();
    }

    @Override
    public String getToDate() {
        // An entry with no end date yields an empty string rather than calling into a null date.
        return this.endDate != null ? this.endDate.getHumanDate() : "";
    }

    @Override
    public int getIID() {
        return this.id;
    }

    @Override
    public List<? extends HasLogo> getEndorsers() {
        // Experience entries carry neither endorsers nor a logo, so both accessors return null.
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }
}
