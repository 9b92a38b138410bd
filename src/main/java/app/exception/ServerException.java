/*
 * Error whose text comes from the server_exception string resource. Instances are made only
 * through the static factories.
 */
package app.exception;

import com.armangar.app.armangar.R;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ServerException extends BaseException {

    private ServerException(Integer errorResId) {
        super(errorResId);
    }


    public static ServerException create() {
        return new ServerException(R.string.server_exception);
    }

    /**
     * Returns a new instance, the same as create().
     */
    public static ServerException buildMessage() {
        return create();
    }
}
