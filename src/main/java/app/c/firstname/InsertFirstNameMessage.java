/*
 * Builds a BaseException that is also a FirstNameMessage, always carrying the string resource
 * firstName_is_required; construction goes only through buildMessage.
 */
package app.c.firstname;

import app.exception.BaseException;
import com.armangar.app.armangar.R;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class InsertFirstNameMessage extends BaseException implements FirstNameMessage {
    private InsertFirstNameMessage(Integer resId) {
        super(resId);
    }

    public static InsertFirstNameMessage buildMessage() {
        return new InsertFirstNameMessage(R.string.firstName_is_required);
    }
}
