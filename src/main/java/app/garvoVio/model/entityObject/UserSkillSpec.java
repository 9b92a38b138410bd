/*
 * Holds one skill on a user profile with its endorsement count, whether the viewer endorsed it,
 * the endorsing users, a proficiency number and a verified flag, and fromJson builds it from JSON.
 * Outside the package, instances come from the builder or fromJson. The package-level no-arg
 * constructor is what UserSkillSpec$$Parcelable, in the same package, uses to rebuild one.
 */
package app.garvoVio.model.entityObject;

import app.garvoVio.model.entityObject.user.User;
import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.With;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

@Data
@Builder
@Parcel
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
public class UserSkillSpec {
    Skill skill;

    @Builder.Default
    int endorses = 0;

    @With
    @Setter
    boolean endorsed;

    @Builder.Default
    List<User> endorsers = new ArrayList<>();
    @Builder.Default
    int proficiency = 0;
    @Builder.Default
    boolean verified = false;

    /**
     * transient keeps match out of parceling, so it is lost on a parcel round trip; it can still
     * be set through the builder or setter.
     */
    transient @Setter
    boolean match;

    public static UserSkillSpec fromJson(JSONObject object) {
        if (object == null) return null;

        UserSkillSpecBuilder skillSpecBuilder = builder();
        // The skill is assembled from the skill_id and name keys of the same JSON object rather
        // than from a nested object.
        skillSpecBuilder.skill(Skill.builder().id(JsonUtil.optInt(object, "skill_id")).name(JsonUtil.optString(object, "name")).build());
        skillSpecBuilder.endorses(JsonUtil.optInt(object, "endorses"));
        skillSpecBuilder.endorsed(JsonUtil.optBoolean(object, "endorsed"));
        skillSpecBuilder.proficiency(JsonUtil.optInt(object, "proficiency"));
        // skill_verified is an integer flag, so any nonzero value such as 2 counts as verified,
        // whereas match below needs in to be exactly 1.
        skillSpecBuilder.verified(JsonUtil.optInt(object, "skill_verified") != 0);

        JSONArray jsonArray = JsonUtil.optJSONArray(object, "user_endorses");
        // When user_endorses is present, its parsed users replace the default empty list, even if
        // every entry is rejected by User.fromJson and skipped.
        if (jsonArray != null) {
            List<User> list = new ArrayList<>(jsonArray.length());
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                User userEndorser = User.fromJson(JsonUtil.getJSONObjectAt(jsonArray, i));
                if (userEndorser != null) list.add(userEndorser);
            }
            skillSpecBuilder.endorsers(list);
        }

        skillSpecBuilder.match(JsonUtil.optInt(object, "in") == 1);
        return skillSpecBuilder.build();
    }
}
