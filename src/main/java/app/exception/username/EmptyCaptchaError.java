package app.exception.username;

import app.exception.BaseException;

import com.armangar.app.armangar.R;

/**
 * Sent with EmptyUserNameException as the hint of what to enter; a UserNameFailure, so it is shown
 * at the user name field.
 */
public class EmptyCaptchaError extends BaseException implements UserNameFailure {
    private EmptyCaptchaError(Integer message) {
        super(message);
    }

    public static EmptyCaptchaError buildMessage() {
        return new EmptyCaptchaError(R.string.enterEmailOrMobile);
    }
}
