/*
 * Holds one certificate as an id plus a UserCertificateSpecs, and exposes it through ResumeItem by
 * handing title, subtitle, logo, dates and description to the specs. fromJson builds it from one
 * JSON object, and the Parcelable wrapper serializes id and specs.
 */
package app.garvoVio.model.entityObject.user;

import app.garvoVio.listing.HasLogo;
import app.garvoVio.model.entityObject.ResumeItem;
import app.util.JsonUtil;
import app.util.StringHelper;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONObject;
import org.parceler.Parcel;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@Parcel
public class UserCertificate implements ResumeItem {
    private final transient String TAG = "UserCertificate";
    int id;
    UserCertificateSpecs specs;

    public static UserCertificate fromJson(JSONObject obj) {
        if (obj == null) return null;
        int id = JsonUtil.optInt(obj, "id");
        // specs is parsed from the same top-level object as id. It is null when "name" is empty or
        // parsing throws, and then no certificate is built.
        UserCertificateSpecs specs = UserCertificateSpecs.fromJson(obj);
        if (specs == null) return null;
        return builder()
                .id(id)
                .specs(specs)
                .build();
    }

    /**
     * Like the other specs-backed getters, this dereferences specs directly, so it needs a
     * certificate whose specs were set, as fromJson ensures.
     */
    @Override
    public String getTitle() {
        return specs.getName();
    }

    @Override
    public String getSubTitle() {
        return specs.getAuthority();
    }

    @Override
    public String getLogoUrl() {
        return specs.getLogoUrl();
    }

    @Override
    public String getFromDate() {
        // A missing start date gives null here rather than an empty string, unlike getDescription.
        return specs.getStartDate() != null ?
                specs.getStartDate().getDate() :
                null;
    }

    @Override
    public String getToDate() {
        return specs.getEndDate() != null ?
                specs.getEndDate().getDate() :
                null;
    }

    @Override
    public String getDescription() {
        return StringHelper.toStringOrEmpty(specs.getDescription());
    }

    @Override
    public int getIID() {
        return id;
    }

    /**
     * Certificates carry no endorsers, so callers get null, not an empty list.
     */
    @Override
    public List<? extends HasLogo> getEndorsers() {
        return null;
    }
}
