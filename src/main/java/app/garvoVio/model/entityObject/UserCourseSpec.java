/*
 * Holds the course, optional occupation and free-text description behind a UserCourse. fromJson
 * fills all three from one flat JSON object, and the getDescription override routes the
 * description through StringHelper.
 */
package app.garvoVio.model.entityObject;

import app.util.JsonUtil;
import app.util.StringHelper;

import lombok.Builder;
import lombok.Data;

import org.json.JSONObject;
import org.parceler.Parcel;

@Data
@Builder
@Parcel
public class UserCourseSpec {
    Course course;
    Occupation occupation;
    String description;

    public UserCourseSpec() {
    }

    public UserCourseSpec(Course course, Occupation occupation, String description) {
        this.course = course;
        this.occupation = occupation;
        this.description = description;
    }

    public static UserCourseSpecBuilder builder() {
        return new UserCourseSpecBuilder();
    }

    /**
     * Returns null for null input. Course.fromJson and Occupation.fromJson get the same object as
     * description, so all three read from the top level.
     */
    public static UserCourseSpec fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }
        UserCourseSpecBuilder userCourseSpecBuilder = builder();
        userCourseSpecBuilder.description(
                JsonUtil.optString(jsonData, "description")
        );
        userCourseSpecBuilder.course(Course.fromJson(jsonData));
        userCourseSpecBuilder.occupation(Occupation.fromJson(jsonData));
        return userCourseSpecBuilder.build();
    }

    /**
     * This explicit getter takes the place of the Lombok one. UserCourse.getDescription therefore
     * receives StringHelper.toStringOrEmpty's result rather than the raw field.
     */
    public String getDescription() {
        return StringHelper.toStringOrEmpty(description);
    }
}
