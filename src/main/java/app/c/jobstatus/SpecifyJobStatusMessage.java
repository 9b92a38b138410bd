/*
 * Builds a BaseException that is also a JobStatusMessage, always carrying the string resource
 * specifyJobStatusMessage; construction goes only through buildMessage.
 */
package app.c.jobstatus;

import app.exception.BaseException;
import com.armangar.app.armangar.R;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class SpecifyJobStatusMessage extends BaseException implements JobStatusMessage {
    private SpecifyJobStatusMessage(Integer resId) {
        super(resId);
    }

    public static SpecifyJobStatusMessage buildMessage() {
        return new SpecifyJobStatusMessage(R.string.specifyJobStatusMessage);
    }
}
