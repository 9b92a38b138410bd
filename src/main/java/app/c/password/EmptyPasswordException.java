/*
 * Builds a BaseException that is also a PasswordError, always carrying the string resource
 * emptyPasswordException; only buildMessage constructs it.
 */
package app.c.password;

import app.exception.BaseException;
import com.armangar.app.armangar.R;

public class EmptyPasswordException extends BaseException implements PasswordError {
    private EmptyPasswordException(Integer resId) {
        super(resId);
    }

    public static EmptyPasswordException buildMessage() {
        return new EmptyPasswordException(R.string.emptyPasswordException);
    }
}
