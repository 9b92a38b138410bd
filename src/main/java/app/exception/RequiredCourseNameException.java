/*
 * Fixed-text error from the requiredCourseNameException string resource. create() is the only way
 * to obtain one.
 */
package app.exception;

import com.armangar.app.armangar.R;

public class RequiredCourseNameException extends BaseException {
    private RequiredCourseNameException(Integer errorResId) {
        super(errorResId);
    }

    public static RequiredCourseNameException create() {
        return new RequiredCourseNameException(R.string.requiredCourseNameException);
    }
}
