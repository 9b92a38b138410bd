/*
 * Error whose message comes from the requiredUserProjectTitleException string resource. The
 * private constructor means callers obtain it only through the static factories.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RequiredUserProjectTitleException extends BaseException {
    private RequiredUserProjectTitleException(Integer errorResId) {
        super(errorResId);
    }

    public static RequiredUserProjectTitleException create() {
        return new RequiredUserProjectTitleException(R.string.requiredUserProjectTitleException);
    }

    /**
     * Returns a new instance on each call, the same as create(); no message is built here.
     */
    public static RequiredUserProjectTitleException buildMessage() {
        return create();
    }
}
