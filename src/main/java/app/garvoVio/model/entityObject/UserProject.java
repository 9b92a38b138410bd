/*
 * Represents a project on the user's resume as a String id plus a UserProjectSpec. fromJson
 * returns a project only when the JSON has a non-empty id and UserProjectSpec.fromJson yields a
 * spec, and returns null otherwise. The ResumeItem getters forward to the spec. Dates are
 * formatted with getHumanDate, and the spec's members serve as endorsers.
 */
package app.garvoVio.model.entityObject;

import android.text.TextUtils;

import app.garvoVio.listing.HasLogo;
import app.util.JsonUtil;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.json.JSONObject;
import org.parceler.Parcel;
import timber.log.Timber;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Parcel
public class UserProject implements ResumeItem {
    @Getter @Builder.Default
    String id = "";
    UserProjectSpec spec;

    public static UserProjectBuilder builder() {
        return new UserProjectBuilder();
    }

    public static UserProject fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }
        final String id = JsonUtil.optString(jsonData, "id");
        // TextUtils.isEmpty treats both null and "" as missing. Such a project is logged through
        // Timber and dropped by returning null.
        if (TextUtils.isEmpty(id)) {
            Timber.w("UserProject's json string does not have 'id'");
            return null;
        }
        UserProjectBuilder userProjectBuilder = builder();
        userProjectBuilder.id(id);
        final UserProjectSpec spec = UserProjectSpec.fromJson(jsonData);
        // Without a parsable spec the whole project is rejected, even though its id was valid.
        if (spec == null) {
            return null;
        }
        userProjectBuilder.spec(
                spec
        );
        return userProjectBuilder.build();
    }

    @Override
    public String getTitle() {
        return spec.getName();
    }

    @Override
    public String getSubTitle() {
        return spec.getOccupation() != null ? spec .getOccupation().getName() : null;
    }

    @Override
    public String getFromDate() {
        // Returns the start date as human-readable text, or null when the spec has no start date.
        // getToDate does the same for the end date.
        return spec .getStartDate() != null ? spec .getStartDate().getHumanDate() : null;
    }

    @Override
    public String getToDate() {
        return spec .getEndDate() != null ? spec .getEndDate().getHumanDate() : null;
    }

    @Override
    public String getDescription() {
        return spec.getDescription();
    }

    @Override
    public int getIID() {
        // The String id is parsed as a base-10 int, so "42" gives 42. A non-numeric id throws
        // NumberFormatException.
        return Integer.parseInt(id);
    }

    @Override
    public List<? extends HasLogo> getEndorsers() {
        // List<Member> is assignable to List<? extends HasLogo>, so the members are returned as
        // they are, and null passes through unchanged.
        List<Member> members = spec.getMembers();
        return members == null ? null : members;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }
}
