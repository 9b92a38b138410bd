/*
 * Error with fixed text from the logout_locally_exception string resource. It is constructed only
 * through create().
 */
package app.exception;

import com.armangar.app.armangar.R;

public class LogoutLocallyException extends BaseException {
    private LogoutLocallyException(Integer errorResId) {
        super(errorResId);
    }

    public static LogoutLocallyException create() {
        return new LogoutLocallyException(R.string.logout_locally_exception);
    }
}
