/*
 * Wraps caller-supplied text, rather than a string resource id, in a BaseException that is also an
 * EmailError; only of constructs it.
 */
package app.c.email;

import app.exception.BaseException;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class GeneralEmailException extends BaseException implements EmailError {
    private GeneralEmailException(String message) {
        super(message);
    }

    public static GeneralEmailException of(String message) {
        return new GeneralEmailException(message);
    }
}
