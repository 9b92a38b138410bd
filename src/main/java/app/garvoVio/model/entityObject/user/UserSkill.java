/*
 * Represents a user's skill as an int id plus a UserSkillSpec holding the skill, proficiency,
 * endorsement count, endorsers and endorsed flag; fromJson builds it and the EndorsedSkill methods
 * expose those spec values.
 */
package app.garvoVio.model.entityObject.user;

import app.garvoVio.listing.DiffItem;
import app.garvoVio.listing.EndorsedSkill;
import app.garvoVio.model.entityObject.UserSkillSpec;
import app.util.JsonUtil;
import app.util.NumberUtils;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Wither;
import org.json.JSONObject;
import org.parceler.Parcel;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Parcel
public class UserSkill implements EndorsedSkill {

    @Getter
    int id;
    /**
     * Wither adds withSpec, which returns a copy with only spec replaced.
     */
    @Wither
    @Getter
    UserSkillSpec spec;

    public static UserSkill fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        // Without an id there is no object; the spec is read from this same JSON object.
        Integer id = JsonUtil.optIntegerOrNull(object, "id");
        if (id == null) {
            return null;
        }
        return UserSkill.builder()
                .id(id)
                .spec(UserSkillSpec.fromJson(object))
                .build();
    }

    @Override
    public String getItemTitle() {
        // These spec-based accessors assume spec is non-null; only isEndorsed checks for null.
        return spec.getSkill().getName();
    }

    @Override
    public int getItemProficiency() {
        return spec.getProficiency();
    }

    @Override
    public int getIID() {
        return id;
    }

    @Override
    public List<User> getEndorsers() {
        return spec.getEndorsers();
    }

    @Override
    public boolean areItemsTheSame(DiffItem other) {
        // other must be a UserSkill or the cast throws ClassCastException; two items match on id
        // alone.
        return id == ((UserSkill) other).getId();
    }

    @Override
    public String getISubTitle() {
        // Null or zero endorsements give an empty subtitle, otherwise the count as text, e.g. 3
        // gives "3".
        return NumberUtils.isNullOrZero(spec.getEndorses()) ? "" : String.valueOf(spec.getEndorses());
    }

    @Override
    public boolean isEndorsed() {
        return spec != null && spec.isEndorsed();
    }
}
