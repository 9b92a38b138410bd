/*
 * Carries the descriptive fields of a certificate (name, authority, dates, licence number, links
 * and company) and builds them from JSON. fromJson enforces a non-empty name, and a null result
 * from it means no certificate at all. Lombok supplies the remaining accessors, while the four
 * getters defined below replace the generated ones for their fields.
 */
package app.garvoVio.model.entityObject.user;

import android.text.TextUtils;

import app.garvoVio.model.entityObject.Company;
import app.garvoVio.model.entityObject.MyDate;
import app.util.JsonUtil;
import app.util.StringHelper;
import app.logging.Logger;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONObject;
import org.parceler.Parcel;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Parcel
public class UserCertificateSpecs {
    private final transient String TAG = "UserCertificateSpecs";

    String name;
    String authority;
    MyDate startDate;
    String description;
    String num;
    String logoUrl;
    String webUrl;
    MyDate endDate;
    Company company;

    public static UserCertificateSpecs fromJson(JSONObject obj) {
        if (obj == null) return null;

        // Any exception while reading the dates, strings or company is logged and turned into a
        // null result, which UserCertificate.fromJson treats as no certificate.
        try {
            String name = JsonUtil.optString(obj, "name");
            if (TextUtils.isEmpty(name)) {
                Logger.logMessage("UserCertificateSpecs.name is null!");
                return null;
            }
            return builder()
                    .name(name)
                    .startDate(MyDate.of(JsonUtil.optString(obj, "start_date")))
                    .endDate(MyDate.of(JsonUtil.optString(obj, "end_date")))
                    .authority(JsonUtil.optString(obj, "authority"))
                    .description(JsonUtil.optString(obj, "description"))
                    .num(JsonUtil.optString(obj, "licenseno"))
                    .logoUrl(JsonUtil.optString(obj, "logo"))
                    .webUrl(JsonUtil.optString(obj, "url"))
                    .company(Company.fromJson(JsonUtil.optJSONObject(obj, "company")))
                    .build();
        } catch (Exception e) {
            Logger.logError(e);
        }

        return null;
    }

    /**
     * These four getters return an empty string instead of null, so a null description, num, logo
     * or url from JSON or a parcel never reaches callers; name and authority have no such guard.
     */
    public String getDescription() {
        return StringHelper.toStringOrEmpty(description);
    }

    public String getNum() {
        return StringHelper.toStringOrEmpty(num);
    }

    public String getLogoUrl() {
        return StringHelper.toStringOrEmpty(logoUrl);
    }

    public String getWebUrl() {
        return StringHelper.toStringOrEmpty(webUrl);
    }
}
