/*
 * Fixed-text error from the insertCaptchaException string resource. It implements CaptchaError so
 * it can be grouped with other captcha failures by type.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InsertCaptchaException extends BaseException implements CaptchaError {
    private InsertCaptchaException(Integer errorResId) {
        super(errorResId);
    }

    public static InsertCaptchaException create() {
        return new InsertCaptchaException(R.string.insertCaptchaException);
    }

    /**
     * Alias of create() that returns a new instance.
     */
    public static InsertCaptchaException buildMessage() {
        return create();
    }
}
