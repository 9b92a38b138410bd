/*
 * Fixed-text error from the requiredUserPublicationTitleException string resource, even though the
 * class name is broader. It is obtainable only through create().
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RequiredTitleException extends BaseException {
    private RequiredTitleException(Integer errorResId) {
        super(errorResId);
    }

    public static RequiredTitleException create() {
        return new RequiredTitleException(R.string.requiredUserPublicationTitleException);
    }
}
