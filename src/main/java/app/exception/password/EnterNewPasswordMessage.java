package app.exception.password;

import app.c.password.PasswordMessage;
import app.exception.BaseException;

import com.armangar.app.armangar.R;

/**
 * The new password is empty; a PasswordMessage, so it is shown at the new-password field.
 */
public class EnterNewPasswordMessage extends BaseException implements PasswordMessage {
    private EnterNewPasswordMessage(Integer resId) {
        super(resId);
    }

    public static EnterNewPasswordMessage buildMessage() {
        return new EnterNewPasswordMessage(R.string.enterNewPassword);
    }
}
