package app.exception.email;

import app.c.email.EmailError;
import app.exception.BaseException;

import com.armangar.app.armangar.R;

/**
 * The email address is not valid; an EmailError, so it is shown at the email field.
 */
public class InvalidEmailError extends BaseException implements EmailError {
    private InvalidEmailError(Integer resId) {
        super(resId);
    }

    public static InvalidEmailError buildMessage() {
        return new InvalidEmailError(R.string.enterValidEmail);
    }
}
