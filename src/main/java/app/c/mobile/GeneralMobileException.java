/*
 * Wraps caller-supplied text, rather than a string resource id, in a BaseException that is also a
 * MobileMessage; only of constructs it.
 */
package app.c.mobile;

import app.exception.BaseException;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class GeneralMobileException extends BaseException implements MobileMessage {
    private GeneralMobileException(String message) {
        super(message);
    }

    public static GeneralMobileException of(String message) {
        return new GeneralMobileException(message);
    }
}
