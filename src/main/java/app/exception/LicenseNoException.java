/*
 * Plain-text error that ErrorResponse creates for the "licenseno" key.
 */
package app.exception;

public class LicenseNoException extends BaseException {
    private LicenseNoException(String detailMessage) {
        super(detailMessage);
    }

    public static LicenseNoException create(String s) {
        return new LicenseNoException(s);
    }
}
