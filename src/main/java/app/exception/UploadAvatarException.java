/*
 * Fixed-text error from the uploadAvatarException string resource. It is obtainable only through
 * the static factories.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UploadAvatarException extends BaseException {
    private UploadAvatarException(Integer errorResId) {
        super(errorResId);
    }

    public static UploadAvatarException create() {
        return new UploadAvatarException(R.string.uploadAvatarException);
    }

    /**
     * Alias of create() that returns a fresh exception on each call.
     */
    public static UploadAvatarException buildMessage() {
        return create();
    }
}
