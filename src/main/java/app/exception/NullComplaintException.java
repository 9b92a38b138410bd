/*
 * Error whose text comes from the nullComplaintException string resource. Instances are made only
 * through the static factories.
 */
package app.exception;

import com.armangar.app.armangar.R;

public class NullComplaintException extends BaseException {
    private NullComplaintException(Integer errorResId) {
        super(errorResId);
    }

    public static NullComplaintException create() {
        return new NullComplaintException(R.string.nullComplaintException);
    }

    /**
     * Returns a new instance, the same as create().
     */
    public static NullComplaintException buildMessage() {
        return create();
    }
}
