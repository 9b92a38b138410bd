/*
 * Fixed-text error from the signUpStep2NotCompletedException string resource. create() is the only
 * way to build one.
 */
package app.exception;

import com.armangar.app.armangar.R;

public class SignUpStep2NotCompletedException extends BaseException {
    private SignUpStep2NotCompletedException(Integer errorResId) {
        super(errorResId);
    }

    public static SignUpStep2NotCompletedException create() {
        return new SignUpStep2NotCompletedException(R.string.signUpStep2NotCompletedException);
    }
}
