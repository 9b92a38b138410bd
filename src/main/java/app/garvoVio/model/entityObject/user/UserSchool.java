/*
 * Holds one school entry of a user's résumé: degree, field, school, start and end dates, a
 * description and a string id. fromJson builds it from a JSON object, the ResumeItem getters turn
 * it into display strings with empty text in place of missing parts, and the Parceler annotation
 * lets it be written to and read from a Parcel.
 */
package app.garvoVio.model.entityObject.user;

import android.text.TextUtils;

import app.garvoVio.listing.HasLogo;
import app.garvoVio.model.entityObject.DegreeLevel;
import app.garvoVio.model.entityObject.Field;
import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.ResumeItem;
import app.garvoVio.model.entityObject.School;
import app.util.JsonUtil;
import app.util.StringHelper;

import java.util.List;

import app.logging.Logger;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import org.json.JSONObject;
import org.parceler.Parcel;

@Data
@AllArgsConstructor
@Builder
@Parcel
public class UserSchool implements ResumeItem {

    /**
     * Being transient, this tag is not among the fields written to a Parcel.
     */
    @Getter
    private final transient String TAG = "UserSchool";
    @Getter
    String id;
    @Getter
    DegreeLevel degree;
    @Getter
    Field field;
    @Getter
    School school;
    @Getter
    MyDate startDate;
    @Getter
    MyDate endDate;
    @Getter
    String description;

    /**
     * Reading from a Parcel starts from this constructor and then overwrites every field, id and
     * degree included.
     */
    public UserSchool() {
        id = "non";
        degree = new DegreeLevel();
    }

    public static UserSchool fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            String id = JsonUtil.optString(json, "id");
            // A missing or empty id ends the parse with null, and the whole JSON text goes into
            // the log with the error.
            if (TextUtils.isEmpty(id)) {
                Logger.logException(new NullPointerException("UserSchool's json does not have 'id'"), json.toString());
                return null;
            }

            UserSchoolBuilder userSchool = UserSchool.builder();
            userSchool.id(id);

            // Degree is required as well; the remaining fields are handed to their factories
            // without any presence check.
            String degree = JsonUtil.optString(json, "degree");
            if (TextUtils.isEmpty(degree)) {
                Logger.logException(new NullPointerException("UserSchool's json does not have 'degree'"));
                return null;
            }
            userSchool.degree(DegreeLevel.of(degree));
            // Field and School are each given this same whole object rather than a nested one.
            userSchool.field(Field.fromJson(json));
            userSchool.school(School.fromJson(json));
            userSchool.startDate(MyDate.of(JsonUtil.optString(json, "start_date")));
            userSchool.endDate(MyDate.of(JsonUtil.optString(json, "end_date")));
            userSchool.description(JsonUtil.optString(json, "description"));

            return userSchool.build();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return null;
    }

    @Override
    public String getTitle() {
        // Degree name, a space, then the field name, so with no field the title ends in a trailing
        // space; degree must be non-null here.
        return degree.getName() + " " + (field == null ? "" : StringHelper.toStringOrEmpty(field.getName()));
    }

    @Override
    public String getSubTitle() {
        return school == null ? "" : StringHelper.toStringOrEmpty(school.getName());
    }

    @Override
    public String getLogoUrl() {
        return school == null ? "" : StringHelper.toStringOrEmpty(school.getLogoUrl());
    }

    @Override
    public String getFromDate() {
        return startDate == null ? "" : StringHelper.toStringOrEmpty(startDate.getHumanDate());
    }

    @Override
    public String getToDate() {
        return endDate == null ? "" : StringHelper.toStringOrEmpty(endDate.getHumanDate());
    }

    @Override
    public int getIID() {
        // id must be a decimal integer string; any other text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(id);
    }

    @Override
    public List<? extends HasLogo> getEndorsers() {
        // Always returns null, so callers must cope with a null endorser list.
        return null;
    }
}
