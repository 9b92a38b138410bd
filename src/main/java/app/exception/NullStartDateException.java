/*
 * Error whose text comes from the nullStartDateException string resource. The private constructor
 * forces use of the factories.
 */
package app.exception;

import com.armangar.app.armangar.R;

public class NullStartDateException extends BaseException {
    private NullStartDateException(Integer errorResId) {
        super(errorResId);
    }


    public static NullStartDateException create() {
        return new NullStartDateException(R.string.nullStartDateException);
    }

    /**
     * Each call returns a new exception rather than a cached one.
     */
    public static NullStartDateException getInstance() {
        return create();
    }
}
