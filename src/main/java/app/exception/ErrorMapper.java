package app.exception;

import com.armangar.app.armangar.R;

/**
 * The generic error, for failures that have no more specific exception. Every factory returns a
 * new instance carrying the unknown-error string resource.
 */
public class ErrorMapper extends BaseException {
    private ErrorMapper(Integer errorResId) {
        super(errorResId);
    }

    public static ErrorMapper create() {
        return new ErrorMapper(R.string.unknownError);
    }

    public static ErrorMapper buildMessage() {
        return create();
    }

    public static ErrorMapper getInstance() {
        return create();
    }

    public static ErrorMapper defaultError() {
        return create();
    }

    public static ErrorMapper getDefaultError() {
        return create();
    }

    public static ErrorMapper unknownError() {
        return create();
    }

    public static ErrorMapper mapError() {
        return create();
    }
}
