/*
 * Error with fixed text from the networkDisconnectException string resource. The text is resolved
 * only when a message is requested.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NetworkException extends BaseException {
    private NetworkException(Integer errorResId) {
        super(errorResId);
    }

    public static NetworkException create() {
        return new NetworkException(R.string.networkDisconnectException);
    }

    /**
     * Returns a new exception on each call, the same as create().
     */
    public static NetworkException buildMessage() {
        return create();
    }
}
