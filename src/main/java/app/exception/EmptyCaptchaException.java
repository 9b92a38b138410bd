/*
 * Fixed-text error read from the emptyCaptchaException string resource. It implements CaptchaError
 * so captcha failures can be recognised by type.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class EmptyCaptchaException extends BaseException implements CaptchaError {
    private EmptyCaptchaException(Integer errorResId) {
        super(errorResId);
    }

    public static EmptyCaptchaException create() {
        return new EmptyCaptchaException(R.string.emptyCaptchaException);
    }

    /**
     * Not a message builder: returns a new instance, the same as create().
     */
    public static EmptyCaptchaException buildMessage() {
        return create();
    }
}
