/*
 * Builds a BaseException that is also a MobileMessage, always carrying the string resource
 * Insert_mobile_message; construction goes only through buildMessage.
 */
package app.c.mobile;

import app.exception.BaseException;
import com.armangar.app.armangar.R;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class InsertMobileMessage extends BaseException implements MobileMessage {
    private InsertMobileMessage(Integer resId) {
        super(resId);
    }

    public static InsertMobileMessage buildMessage() {
        return new InsertMobileMessage(R.string.Insert_mobile_message);
    }
}
