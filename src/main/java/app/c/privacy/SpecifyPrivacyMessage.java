/*
 * Builds a BaseException carrying the string resource specifyPrivacyMessage; it implements no
 * marker interface, and only buildMessage constructs it.
 */
package app.c.privacy;

import app.exception.BaseException;
import com.armangar.app.armangar.R;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class SpecifyPrivacyMessage extends BaseException {
    private SpecifyPrivacyMessage(Integer resId) {
        super(resId);
    }

    public static SpecifyPrivacyMessage buildMessage() {
        return new SpecifyPrivacyMessage(R.string.specifyPrivacyMessage);
    }
}
