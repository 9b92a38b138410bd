/*
 * Builds a BaseException that is also a PasswordError, always carrying the string resource
 * insert_password_message; only buildMessage constructs it.
 */
package app.c.password;

import app.exception.BaseException;
import com.armangar.app.armangar.R;

public class InsertPasswordMessage extends BaseException implements PasswordError {
    private InsertPasswordMessage(Integer resId) {
        super(resId);
    }

    public static InsertPasswordMessage buildMessage() {
        return new InsertPasswordMessage(R.string.insert_password_message);
    }
}
