/*
 * Wraps a server-sent message for the description field as plain text; ErrorResponse builds it for
 * the "description" key.
 */
package app.exception;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GeneralDescriptionException extends BaseException {
    private GeneralDescriptionException(String detailMessage) {
        super(detailMessage);
    }

    public static GeneralDescriptionException create(String s) {
        return new GeneralDescriptionException(s);
    }
}
