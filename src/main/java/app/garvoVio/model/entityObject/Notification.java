/*
 * Holds one notification, builds it from a JSON object and exposes it to list views through the
 * ProfileView getters. parse reads the shared fields first, then sets hasActions and endorsed
 * skills according to the type string, and attaches the user last. The getters return user, id,
 * text, hDate and userSkills data directly.
 */
package app.garvoVio.model.entityObject;

import app.garvoVio.listing.ProfileView;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

@EqualsAndHashCode
@Getter
@Setter
@Builder(setterPrefix = "set")
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Parcel
public class Notification implements ProfileView {
    Boolean hasActions;
    int id;
    NotificationType type;
    String text;
    Boolean isRead;
    User user;
    String hDate;
    String date;
    List<Mention> mentions;
    List<UserSkill> userSkills;

    /**
     * Returns null for a null object. hasActions stays null unless the type is endorse or
     * friend_request. For endorse it is false and the skills come from the data array. For
     * friend_request it is true only when an actions array is found, and false if the array is
     * absent or the lookup throws.
     */
    public static Notification parse(final JSONObject obj) {
        if (obj == null) return null;

        NotificationBuilder builder = builder();
        builder.setId(JsonUtil.optInt(obj, "id"))
                .setText(JsonUtil.optString(obj, "text"))
                .setIsRead(JsonUtil.optBooleanOrNull(obj, "isRead"))
                .setHDate(JsonUtil.optString(obj, "hdate"))
                .setDate(JsonUtil.optString(obj, "date"))
                .setType(NotificationType.parse(JsonUtil.optString(obj, "type")));

        if (builder.type.getType().equals("endorse")) {
            builder.setHasActions(false);

            JSONArray mentionedSkills = JsonUtil.optJSONArray(obj, "data");
            builder.setUserSkills(extractNotificationMyEndorsedSkills(mentionedSkills));
        } else if (builder.type.getType().equals("friend_request")) {
            try {
                JSONArray actions = JsonUtil.optJSONArray(obj, "actions");
                if (actions != null)
                    builder.setHasActions(true);
                else
                    builder.setHasActions(false);

            } catch (Exception e) {
                builder.setHasActions(false);
            }
        }

        builder.setUser(User.fromJson(JsonUtil.optJSONObject(obj, "user")));

        return builder.build();
    }

    /**
     * Returns null for a missing array and an empty list for an empty one. Entries that
     * UserSkill.fromJson turns into null are dropped, so three entries with one unreadable entry
     * yield two skills.
     */
    private static List<UserSkill> extractNotificationMyEndorsedSkills(JSONArray jsonArray) {
        if (jsonArray == null)
            return null;

        List<UserSkill> userSkills = new LinkedList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            UserSkill skill = UserSkill.fromJson(JsonUtil.getJSONObjectAt(jsonArray, i));
            if (skill != null) {
                userSkills.add(skill);
            }
        }
        return userSkills;
    }

    @Override
    public String getILogo() {
        return user.getImageUrl();
    }

    @Override
    public String getINum() {
        return String.valueOf(id);
    }

    @Override
    public List<String> getISkillNames() {
        // Maps each skill to its spec's skill name, in list order. The result is null when no
        // skills were set, which after parse is the case for every type other than endorse.
        if (userSkills != null) {
            List<String> list = new ArrayList<>();
            for (UserSkill userSkill : userSkills) {
                list.add(userSkill.getSpec().getSkill().getName());
            }
            return list;
        }
        return null;
    }

    @Override
    public String getIStartDate() {
        return hDate;
    }

    @Override
    public String getISubTitle() {
        return text;
    }

    @Override
    public String getITitle() {
        return user.getName();
    }

    @Override
    public String getIUserID() {
        return user.getId();
    }
}
