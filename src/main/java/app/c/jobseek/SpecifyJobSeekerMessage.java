/*
 * Builds a BaseException that is also a JobSeekMessage, always carrying the string resource
 * specify_job_seek_message; construction goes only through buildMessage.
 */
package app.c.jobseek;

import app.exception.BaseException;
import com.armangar.app.armangar.R;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class SpecifyJobSeekerMessage extends BaseException implements JobSeekMessage {
    private SpecifyJobSeekerMessage(Integer resId) {
        super(resId);
    }

    public static SpecifyJobSeekerMessage buildMessage() {
        return new SpecifyJobSeekerMessage(R.string.specify_job_seek_message);
    }
}
