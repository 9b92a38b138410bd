/*
 * Fixed-text error whose message comes from the endorsementChangeException string resource. Its
 * only constructor is private, so instances come from the factories.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class EndorsementChangeException extends BaseException {
    private EndorsementChangeException(Integer errorResId) {
        super(errorResId);
    }

    public static EndorsementChangeException create() {
        return new EndorsementChangeException(R.string.endorsementChangeException);
    }

    /**
     * Returns a fresh exception on each call, the same as create().
     */
    public static EndorsementChangeException buildMessage() {
        return create();
    }
}
