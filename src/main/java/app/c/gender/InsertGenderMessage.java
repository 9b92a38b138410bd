/*
 * Builds a BaseException that is also a GenderMessage, always carrying the string resource
 * insert_gender_message; construction goes only through buildMessage.
 */
package app.c.gender;

import app.exception.BaseException;
import com.armangar.app.armangar.R;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class InsertGenderMessage extends BaseException implements GenderMessage {
    private InsertGenderMessage(Integer resId) {
        super(resId);
    }

    public static InsertGenderMessage buildMessage() {
        return new InsertGenderMessage(R.string.insert_gender_message);
    }
}
