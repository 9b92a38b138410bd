/*
 * Represents a publication entry on a resume as an id plus a UserPublicationSpec. It implements
 * ResumeItem by reading spec fields: name, publisher, description and authors. The from-date is
 * the publish date in its human-readable form, and the to-date and logo URL are always null.
 */
package app.garvoVio.model.entityObject;

import android.text.TextUtils;

import app.garvoVio.listing.HasLogo;
import app.util.JsonUtil;
import app.logging.Logger;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.json.JSONObject;
import org.parceler.Parcel;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Parcel
public class UserPublication implements ResumeItem {
    @Getter @Setter
    @lombok.Builder.Default String id = String.valueOf(0);
    @Getter @Setter UserPublicationSpec spec;

    UserPublication() {
        id = String.valueOf(0);
    }


    /**
     * Returns null for a null object, a missing or empty "id", or a spec that cannot be parsed. The spec is parsed from the same
     * top-level object, not a nested one.
     */
    public static UserPublication fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        String id = JsonUtil.optString(jsonObject, "id");
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(id)) {
            Logger.log(new NullPointerException("UserPublication's json does not have 'id'"));
            return null;
        }

        UserPublication userPublication = new UserPublication();
        userPublication.setId(id);
        UserPublicationSpec spec = UserPublicationSpec.fromJson(jsonObject);
        if (spec == null) return null;
        userPublication.setSpec(spec);
        return userPublication;
    }

    @Override
    public String getTitle() {
        // This getter and the other ResumeItem getters dereference spec, so spec must be set
        // before they are called.
        return spec.getName();
    }

    @Override
    public String getSubTitle() {
        return spec.getPublisher();
    }

    @Override
    public String getFromDate() {
        // With no publish date the from-date is "" and not null, unlike getToDate.
        return spec.getPublishDate() != null ? spec.getPublishDate().getHumanDate() : "";
    }

    @Override
    public String getToDate() {
        return null;
    }

    @Override
    public String getDescription() {
        return spec.getDescription();
    }

    @Override
    public List<? extends HasLogo> getEndorsers() {
        return spec.getAuthors();
    }

    @Override
    public int getIID() {
        // The string id is parsed as a decimal int, so "42" gives 42 and a non-numeric id throws
        // NumberFormatException.
        return Integer.parseInt(id);
    }

    @Override
    public String getLogoUrl() {
        return null;
    }
}
