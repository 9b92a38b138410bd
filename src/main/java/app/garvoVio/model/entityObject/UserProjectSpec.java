/*
 * Holds one project entry (name, members, occupation, start and end dates, URL and description).
 * It is built from JSON through the Lombok builder and carried across Parcels by
 * UserProjectSpec$$Parcelable. fromJson rejects an entry without a name and keeps only members
 * that parse. addAMemberToMembers appends a member unless one with the same user is already
 * listed. The webUrl and description getters pass their values through
 * StringHelper.toStringOrEmpty.
 */
package app.garvoVio.model.entityObject;

import app.garvoVio.model.entityObject.user.User;
import app.util.JsonUtil;
import app.util.StringHelper;
import app.logging.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@Data
@AllArgsConstructor
@Builder
public class UserProjectSpec {
    @Setter
    @lombok.Builder.Default
    @Getter String name = "";
    @Setter @Getter List<Member> members;
    @Setter @Getter Occupation occupation;
    @Setter @Getter MyDate startDate;
    @Setter @Getter MyDate endDate;
    @Setter String webUrl;
    @Setter String description;

    // Leaves every field unset; the default name is applied only by the builder.
    public UserProjectSpec() {
    }

    public String getWebUrl() {
        return StringHelper.toStringOrEmpty(webUrl);
    }

    public String getDescription() {
        return StringHelper.toStringOrEmpty(description);
    }

    /**
     * Returns null for null input or a missing or empty "name", and logs the missing-name case.
     * Occupation is parsed from this same top-level object, while dates come from the "start_date"
     * and "end_date" strings.
     */
    public static UserProjectSpec fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        String name = JsonUtil.optString(jsonObject, "name");
        if (StringHelper.isEmpty(name)) {
            Logger.log(new NullPointerException("UserProjectSpec's json string does not have 'name!"));
            return null;
        }
        UserProjectSpecBuilder userProjectSpecBuilder = UserProjectSpec.builder()
                .name(name);

        JSONArray members = JsonUtil.optJSONArray(jsonObject, "members");
        if (members != null) {
            List<Member> memberList = new LinkedList<>();
            // Entries that fail to parse are dropped. For example, an array of three in which one
            // fails gives a list of two.
            for (int i = 0, size = members.length(); i < size; ++ i) {
                Member m = Member.fromJson(JsonUtil.getJSONObjectAt(members, i));
                if (m != null) {
                    memberList.add(m);
                }
            }
            // If no member parses, members is never set, and because that field has no builder
            // default it stays null instead of becoming an empty list.
            if (!memberList.isEmpty()) {
                userProjectSpecBuilder.members(memberList);
            }
        }

        userProjectSpecBuilder
                .occupation(Occupation.fromJson(jsonObject))
                .startDate(MyDate.of(JsonUtil.optString(jsonObject, "start_date")))
                .endDate(MyDate.of(JsonUtil.optString(jsonObject, "end_date")))
                .webUrl(JsonUtil.optString(jsonObject, "url"))
                .description(JsonUtil.optString(jsonObject, "description"));

        return userProjectSpecBuilder.build();
    }

    /**
     * The list is created on the first call. After that, a member is added only if no existing
     * member's user matches by User.areItemsTheSame, so a repeat call with the same user changes
     * nothing.
     */
    public void addAMemberToMembers(Member me) {
        if (members == null) {
            members = new ArrayList<>();
            members.add(me);
        } else {
            boolean found = false;
            for (Member m : members) {
                if (User.areItemsTheSame(m.getUser(), me.getUser())) {
                    found = true;
                }
            }
            if (!found) {
                members.add(me);
            }
        }
    }
}
