/*
 * Wraps a server-sent message for the url field as plain text; ErrorResponse creates it for the
 * "url" key.
 */
package app.exception;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UrlException extends BaseException {
    private UrlException(String detailMessage) {
        super(detailMessage);
    }

    public static UrlException create(String s) {
        return new UrlException(s);
    }
}
