package app.exception;

import com.armangar.app.armangar.R;

/**
 * Tells that no user is logged in.
 */
public class NoSessionException extends BaseException {
    private NoSessionException(Integer errorResId) {
        super(errorResId);
    }

    public static NoSessionException buildMessage() {
        return new NoSessionException(R.string.noSessionException);
    }
}
