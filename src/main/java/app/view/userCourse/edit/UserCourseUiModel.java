package app.view.userCourse.edit;

import app.garvoVio.model.entityObject.Occupation;
import app.garvoVio.model.entityObject.UserCourse;

import java.util.List;

import lombok.Value;

/**
 * What the course form shows: the stored course (null in add mode) and the occupations the
 * spinner offers.
 */
@Value(staticConstructor = "of")
public class UserCourseUiModel {
    UserCourse userCourse;
    List<Occupation> occupations;
}
