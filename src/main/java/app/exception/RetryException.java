/*
 * Fixed-text error from the retryAgain string resource. The text is looked up only when a message
 * getter runs.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RetryException extends BaseException {
    private RetryException(Integer errorResId) {
        super(errorResId);
    }

    public static RetryException create() {
        return new RetryException(R.string.retryAgain);
    }

    /**
     * Alias of create(); each call returns a new exception.
     */
    public static RetryException buildMessage() {
        return create();
    }
}
