/*
 * Builds a BaseException that is also a LastNameMessage, always carrying the string resource
 * insert_last_name; construction goes only through buildMessage.
 */
package app.c.lastname;

import app.exception.BaseException;
import com.armangar.app.armangar.R;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class InsertLastNameMessage extends BaseException implements LastNameMessage {
    private InsertLastNameMessage(Integer resId) {
        super(resId);
    }

    public static InsertLastNameMessage buildMessage() {
        return new InsertLastNameMessage(R.string.insert_last_name);
    }
}
