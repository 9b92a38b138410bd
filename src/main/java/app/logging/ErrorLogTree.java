/*
 * Timber tree that forwards warnings and worse to AnalyticUtil.logError, dropping connectivity,
 * server, auth, parse and timeout failures.
 */
package app.logging;

import android.util.Log;

import app.exception.NetworkException;
import app.util.AnalyticUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import java.net.UnknownHostException;

import timber.log.Timber;

public class ErrorLogTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (isLoggable(tag, priority)) {
            // Any of these types is dropped. A null throwable fails every instanceof check and is
            // reported, so a message-only error still goes through.
            if (t instanceof NoConnectionError ||
                    t instanceof UnknownHostException ||
                    t instanceof ServerError ||
                    t instanceof AuthFailureError ||
                    t instanceof ParseError ||
                    t instanceof TimeoutError ||
                    t instanceof NetworkError ||
                    t instanceof NetworkException) {
                return;
            }
            AnalyticUtil.logError(tag, message, t);
        }
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        // Drops VERBOSE, DEBUG and INFO, so WARN, ERROR and ASSERT pass.
        return (priority != Log.VERBOSE && priority != Log.DEBUG && priority != Log.INFO);
    }


}
