/*
 * Sends an email-activation code to the server as a POST request and reports the outcome through
 * an ActionCallback. activate builds a CookieStringRequest whose form body carries the session
 * token and the code. It queues the request on the shared RequestManager and returns before any
 * reply. The reply arrives later through one of two listeners. A reply whose parsed error is 0
 * calls onSuccess; any other reply, a parse failure, a transport error or an exception while
 * building the request calls onError.
 */
package app.view.emailVerification.byReceivedEmail;

import android.util.Log;

import app.exception.ErrorResponse;
import app.net.CookieStringRequest;
import app.net.FilteredJsonObject;
import app.net.RequestManager;
import app.util.UserSession;
import app.util.callback.ActionCallback;
import app.view.emailVerification.byReceivedEmail.EmailVerificationContract.ActivationSource;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;
import java.util.WeakHashMap;

public class ActivationRequester implements ActivationSource {
    @Override
    public void activate(String code, ActionCallback callback) {
        try {
            CookieStringRequest emailVerificationRequest = new CookieStringRequest(Request.Method.POST, "https://api.example/users/activationEmail.json",

                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String body) {
                            Log.d("ContentValues", "onResponse: " + body);
                            try {
                                FilteredJsonObject json = new FilteredJsonObject(body);
                                // The "result" field is read as a string and parsed a second time,
                                // so the error, errors and msg keys are looked up inside that
                                // nested object, not at the top level of the body.
                                FilteredJsonObject resultJson = new FilteredJsonObject(json.getString("result"));
                                if (resultJson.getInt("error") == 0) {
                                    callback.onSuccess();
                                } else if (resultJson.has("errors")) {
                                    ErrorResponse errorResponse = new ErrorResponse(resultJson.getJSONObject("errors"));
                                    callback.onError(errorResponse.getResponseText());
                                } else {
                                    String error = resultJson.getString("msg");
                                    callback.onError(error);
                                }
                            } catch (Exception e) {
                                // Any parse failure, such as a missing "result" key, ends here,
                                // and the exception's message, which may be null, becomes the
                                // error text.
                                Log.e("ContentValues", "onResponse: " + e.getMessage());
                                callback.onError(e.getMessage());
                            }
                        }
                    }

                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ContentValues", "onErrorResponse: " + new ErrorResponse(error).getResponseText());
                    // Transport failures pass the fixed string "1", not the error text;
                    // ActivityVerifyEmailByEmail.onAcceptWithMessage routes "1" to a separate
                    // branch.
                    callback.onError("1");
                }
            }
            ) {
                // POST body parameters
                @Override
                protected Map<String, String> getParams() {
                    // The request reads this map when it builds the form body: the token from
                    // UserSession and the code exactly as passed to activate.
                    Map<String, String> params = new WeakHashMap<String, String>();
                    params.put("_tkn_", UserSession.getToken());
                    params.put("code", code);
                    return params;
                }
            };
            emailVerificationRequest.setTag("ContentValues");
            RequestManager.getInstance().addToRequestQueue(emailVerificationRequest);
        } catch (Exception e) {
            // Exceptions thrown while building or queuing the request go through the same
            // callback, so callers have a single error path.
            callback.onError(e.getMessage());
        }
    }
}
