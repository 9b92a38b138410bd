/*
 * Error whose text comes from the requiredNameException string resource. It is built through the
 * static factories.
 */
package app.exception;

import com.armangar.app.armangar.R;

public class RequiredNameException extends BaseException {
    private RequiredNameException(Integer errorResId) {
        super(errorResId);
    }

    public static RequiredNameException create() {
        return new RequiredNameException(R.string.requiredNameException);
    }

    /**
     * Alias of create() that returns a new instance.
     */
    public static RequiredNameException buildMessage() {
        return create();
    }
}
