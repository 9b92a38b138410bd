/*
 * Represents one language on the user's profile with a numeric proficiency, shown through the
 * SkillItem view and compared by id for list diffing.
 */
package app.garvoVio.model.entityObject.user;

import app.garvoVio.listing.DiffItem;
import app.garvoVio.listing.SkillItem;
import app.garvoVio.model.entityObject.Language;
import app.util.JsonUtil;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * MY (user) Language
 */

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@Parcel
public class UserLanguage implements SkillItem {

    Integer id;
    Language language;
    int proficiency;


    /**
     * The all-arguments constructor is private, so this is the public way to build one directly
     * from its three values.
     */
    public static UserLanguage New(Integer id, Language language, int proficiency) {
        return new UserLanguage(id, language, proficiency);
    }

    public static UserLanguage fromJson(JSONObject json) {

        if (json == null) {
            return null;
        }

        // Language is parsed from the same top-level JSON object as id and proficiency.
        return UserLanguage.builder()
                .id(JsonUtil.optInt(json, "id"))
                .language(Language.fromJson(json))
                .proficiency(JsonUtil.optInt(json, "proficiency"))
                .build();
    }

    @Override
    public String getItemTitle() {
        return this.language.getName();
    }

    @Override
    public int getItemProficiency() {
        return this.proficiency;
    }

    @Override
    public int getIID() {
        return this.id;
    }

    @Override
    public boolean areItemsTheSame(DiffItem item) {
        // Expects item to be a UserLanguage, since the cast throws ClassCastException otherwise;
        // two items match when their ids are numerically equal.
        return Integer.compare(this.id, ((UserLanguage) item).getId()) == 0;
    }
}
