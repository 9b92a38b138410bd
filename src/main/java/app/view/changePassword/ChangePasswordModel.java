/*
 * Sends a password change to the backend as a POST through the shared Volley request queue and
 * turns the JSON reply into calls on a ChangePasswordCallback. changePassword builds the request,
 * whose form fields are filled in by getParams when Volley asks for them. A reply goes to
 * handleResponse and a transport failure to handleError. Results reach the caller only through the
 * callback, never as a return value.
 */
package app.view.changePassword;

import android.util.Log;

import app.exception.ErrorResponse;
import app.net.CookieStringRequest;
import app.net.FilteredJsonObject;
import app.net.RequestManager;
import app.util.AppUtils;
import app.util.UserSession;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordModel {
    private final String TAG = "ChangePasswordModel";

    public void changePassword(final String oldPassword,
                               final String newPassword,
                               final ChangePasswordCallback callback) {
        try {
            // A reply is handed to handleResponse together with the entered passwords, so errors
            // reported for a field can be matched to it; a failed request goes to handleError.
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://backend.example/users/changePassword.json", response -> handleResponse(callback, oldPassword, newPassword, response), error -> handleError(callback, error)) {
                @Override
                protected Map<String, String> getParams() {
                    // Starts from the parent's parameter map, so any fields CookieStringRequest
                    // supplies are sent along with the token and both passwords.
                    final Map<String, String> params = super.getParams();
                    try {

                        params.put("_tkn_", UserSession.getToken());
                        params.put("oldPwd", AppUtils.firstNonEmpty(oldPassword, ""));
                        params.put("newPwd", AppUtils.firstNonEmpty(newPassword, ""));

                    } catch (Exception e) {
                        // A failure while filling the fields is only logged; the request still
                        // goes out with the fields that were added before the failure.
                        Log.e(TAG, "getParams: " + e.getMessage());
                    }
                    return params;
                }
            };
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // A failure while building or queueing the request reaches the caller as onError with
            // the exception's message, which can be null.
            callback.onError(e.getMessage());
        }
    }

    private void handleResponse(final ChangePasswordCallback callback,
                                final String oldPassword,
                                final String newPassword,
                                final String response) {
        try {
            // A reply without a result object throws here and ends in the catch below, so a
            // malformed reply never reaches onSuccess.
            final JSONObject result = new FilteredJsonObject(response).getJSONObject("result");

            // An error value of 0 means success. Any other value is checked for per-field messages
            // under errors, and otherwise the general msg text is passed on.
            if (result.getInt("error") == 0) {

                callback.onSuccess();
            } else if (result.has("errors")) {
                JSONObject errors = result.getJSONObject("errors");
                Iterator<String> keys = errors.keys();
                // only the first reported field error is passed on
                if (keys.hasNext()) {
                    final String key = keys.next();
                    final String value = errors.getString(key);
                    // The field keys match the request's parameter names, so oldPwd and newPwd
                    // errors go to their own callbacks and any other key becomes a general error;
                    // e.g. {"error":1,"errors":{"oldPwd":"..."}} ends in onOldPasswordError.
                    switch (key) {
                        case "oldPwd":
                            callback.onOldPasswordError(value.replace("x", oldPassword));
                            break;
                        case "newPwd":
                            callback.onNewPasswordError(value.replace("x", newPassword));
                            break;
                        default:
                            callback.onError(value);
                            break;
                    }
                }
            } else {

                callback.onError(result.getString("msg"));
            }
        } catch (Exception e) {
            Log.e(TAG, "onResponse: " + e.getMessage());
            // Any failure while reading the reply reports the same fixed message "1" as
            // handleError, so the screen cannot tell a bad reply from a failed request.
            callback.onError("1");
        }
    }

    /**
     * ErrorResponse is used only to log the server's response text; the caller just gets the fixed
     * message "1".
     */
    private void handleError(final ChangePasswordCallback callback, final VolleyError error) {
        Log.e(TAG, "onErrorResponse: " + new ErrorResponse(error).getResponseText());
        callback.onError("1");
    }
}
