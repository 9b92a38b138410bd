/*
 * Fixed-text error read from the yourProgressIsLow string resource. The private constructor leaves
 * create() as the only way to obtain one.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class LowResumeProgressException extends BaseException {

    private LowResumeProgressException(Integer errorResId) {
        super(errorResId);
    }

    public static LowResumeProgressException create() {
        return new LowResumeProgressException(R.string.yourProgressIsLow);
    }

}
