/*
 * Carries a server-sent message for the company field as plain text; ErrorResponse creates it for
 * the "company" key.
 */
package app.exception;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
public class CompanyException extends BaseException {
    private CompanyException(String detailMessage) {
        super(detailMessage);
    }

    public static CompanyException create(String s) {
        return new CompanyException(s);
    }
}
