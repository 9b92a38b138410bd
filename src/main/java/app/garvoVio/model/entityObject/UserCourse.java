/*
 * Represents a course on the user's resume as an id plus a UserCourseSpec, which holds the course,
 * an optional occupation and a description. fromJson builds both parts from one JSON object. The
 * ResumeItem getters take their display values from the spec, and the date, endorser and logo
 * getters return null for every course.
 */
package app.garvoVio.model.entityObject;

import app.garvoVio.listing.HasLogo;
import app.util.JsonUtil;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.json.JSONObject;
import org.parceler.Parcel;

@Data
@EqualsAndHashCode
@Builder
@Parcel
public class UserCourse implements ResumeItem {
    /**
     * Because the field is transient, Java serialization leaves it out, and the Parcelable wrapper
     * writes only id and userCourseSpec.
     */
    private final transient String TAG = "UserCourse";
    Integer id;
    UserCourseSpec userCourseSpec;

    public UserCourse() {
    }

    public UserCourse(Integer id) {
        this.id = id;
    }

    public UserCourse(Integer id, UserCourseSpec userCourseSpec) {
        this.id = id;
        this.userCourseSpec = userCourseSpec;
    }

    public static UserCourseBuilder builder() {
        return new UserCourseBuilder();
    }

    /**
     * A null input gives null. The same JSON object, not a nested one, is passed to
     * UserCourseSpec.fromJson, so the course fields sit beside id at the top level.
     */
    public static UserCourse fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }

        UserCourseBuilder userCourseBuilder = UserCourse.builder();
        userCourseBuilder.id(JsonUtil.optInt(jsonData, "id"));
        userCourseBuilder.userCourseSpec(UserCourseSpec.fromJson(jsonData));
        return userCourseBuilder.build();
    }

    @Override
    public String getTitle() {
        return userCourseSpec.getCourse().getName();
    }

    @Override
    public String getSubTitle() {
        Occupation occupation = userCourseSpec.getOccupation();
        // The subtitle is a fixed prefix followed by the occupation name, or null when no
        // occupation is set, so callers must handle a missing subtitle.
        return occupation == null
                ? null
                : "مرتبط با " + occupation.getName();
    }

    @Override
    public String getFromDate() {
        return null;
    }

    @Override
    public String getToDate() {
        return null;
    }

    @Override
    public String getDescription() {
        return userCourseSpec.getDescription();
    }

    @Override
    public int getIID() {
        return id;
    }

    @Override
    public List<? extends HasLogo> getEndorsers() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }
}
