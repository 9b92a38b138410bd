/*
 * Builds a BaseException that is also an EmailError, always carrying the string resource
 * enterYourEmail; construction goes only through buildMessage.
 */
package app.c.email;

import app.exception.BaseException;
import com.armangar.app.armangar.R;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class InsertEmailMessage extends BaseException implements EmailError {
    private InsertEmailMessage(Integer resId) {
        super(resId);
    }

    public static InsertEmailMessage buildMessage() {
        return new InsertEmailMessage(R.string.enterYourEmail);
    }
}
