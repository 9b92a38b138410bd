/*
 * Error with fixed resource text. ErrorResponse creates it for the "method" key and does not use
 * the server's message.
 */
package app.exception;

import com.armangar.app.armangar.R;

@SuppressWarnings("WeakerAccess")
public class TooManyGetSmsException extends BaseException {
    private TooManyGetSmsException(Integer errorResId) {
        super(errorResId);
    }

    public static TooManyGetSmsException create() {
        return new TooManyGetSmsException(R.string.tooManyGetSmsException);
    }
}
