/*
 * Fixed-text error backed by the enterYourContactInfo string resource. It is built only through
 * the static factories.
 */
package app.exception;

import com.armangar.app.armangar.R;

public class EnterContactInfoException extends BaseException {

    private EnterContactInfoException(Integer errorResId) {
        super(errorResId);
    }

    public static EnterContactInfoException create() {
        return new EnterContactInfoException(R.string.enterYourContactInfo);
    }

    /**
     * Alias of create(); each call returns a new instance.
     */
    public static EnterContactInfoException buildMessage() {
        return create();
    }
}
