/*
 * Wraps caller-supplied text, rather than a string resource id, in a BaseException; construction
 * goes only through the static of factory.
 */
package app.c.enddate;

import app.exception.BaseException;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class GeneralEndDateException extends BaseException {
    private GeneralEndDateException(String message) {
        super(message);
    }

    public static GeneralEndDateException of(String message) {
        return new GeneralEndDateException(message);
    }
}
