/*
 * Fixed-text error from the nullPositionException string resource, available through the static
 * factories.
 */
package app.exception;

import com.armangar.app.armangar.R;

public class NullPositionException extends BaseException {
    private NullPositionException(Integer errorResId) {
        super(errorResId);
    }

    public static NullPositionException create() {
        return new NullPositionException(R.string.nullPositionException);
    }

    /**
     * Not a shared instance: each call creates a new exception.
     */
    public static NullPositionException getInstance() {
        return create();
    }
}
