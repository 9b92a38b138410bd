/*
 * Wraps caller-supplied text in a BaseException that implements no marker interface; construction
 * goes only through the static of factory.
 */
package app.c.name;

import app.exception.BaseException;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class NameException extends BaseException {
    private NameException(String message) {
        super(message);
    }

    public static NameException of(String message) {
        return new NameException(message);
    }
}
