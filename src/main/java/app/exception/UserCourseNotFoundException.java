/*
 * Fixed-text error from the userCourseNotFoundException string resource. Its private constructor
 * makes create() the only way to obtain an instance.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserCourseNotFoundException extends BaseException {
    private UserCourseNotFoundException(Integer errorResId) {
        super(errorResId);
    }

    @SuppressWarnings("unused")
    public static UserCourseNotFoundException create() {
        return new UserCourseNotFoundException(R.string.userCourseNotFoundException);
    }
}
