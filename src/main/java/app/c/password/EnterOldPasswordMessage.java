/*
 * Builds a BaseException carrying the string resource enterOldPassword; being an
 * OldPasswordMessage, it is also a PasswordError.
 */
package app.c.password;

import app.exception.BaseException;
import com.armangar.app.armangar.R;

public class EnterOldPasswordMessage extends BaseException implements OldPasswordMessage {
    private EnterOldPasswordMessage(Integer resId) {
        super(resId);
    }

    public static EnterOldPasswordMessage buildMessage() {
        return new EnterOldPasswordMessage(R.string.enterOldPassword);
    }
}
