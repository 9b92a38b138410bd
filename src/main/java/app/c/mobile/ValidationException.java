package app.c.mobile;

import app.exception.BaseException;

import com.armangar.app.armangar.R;

/**
 * The mobile number is not valid; a MobileMessage, so it is shown at the mobile field.
 */
public class ValidationException extends BaseException implements MobileMessage {
    private ValidationException(Integer resId) {
        super(resId);
    }

    public static ValidationException create() {
        return new ValidationException(R.string.invalidMobileNumber);
    }

    public static ValidationException buildMessage() {
        return create();
    }
}
