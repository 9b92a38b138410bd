package app.exception;

import app.c.password.PasswordMessage;

import com.armangar.app.armangar.R;

/**
 * The password is shorter than six characters; a PasswordMessage, so it is shown at the password
 * field.
 */
public class PasswordLengthError extends BaseException implements PasswordMessage {
    private PasswordLengthError(Integer errorResId) {
        super(errorResId);
    }

    public static PasswordLengthError create() {
        return new PasswordLengthError(R.string.passwordLengthError);
    }

    public static PasswordLengthError buildMessage() {
        return create();
    }
}
