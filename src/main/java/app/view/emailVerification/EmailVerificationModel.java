/*
 * Implements the verification data source with two Volley POST requests sent through
 * RequestManager's shared queue. fetchEmail asks for the user's email record and parses it into an
 * Email. sendVerificationEmail asks the service to send the activation email and reports only
 * success or a message. Both turn transport errors into "1", and parsing or setup exceptions into
 * the exception's message, which can be null.
 */
package app.view.emailVerification;

import app.garvoVio.model.entityObject.Email;
import app.net.CookieStringRequest;
import app.net.FilteredJsonObject;
import app.net.RequestManager;
import app.util.UserSession;
import app.util.callback.DataCallback;
import app.util.callback.TaskCallback;

import app.logging.Logger;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class EmailVerificationModel implements EmailVerificationContract.EmailVerificationDataSource {

    private final String url = "https://service.example/users/sendActivationEmail.json";
    private final String tag = EmailVerificationModel.class.getSimpleName();

    @Override
    public void fetchEmail(String id, DataCallback<Email> callback) {
        try {
            String url = "https://service.example/users/call.json";

            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        FilteredJsonObject jsonObject = new FilteredJsonObject(response);
                        // The response must hold result.email as nested objects. A missing key
                        // throws inside this try and reaches onError with the exception's message.
                        JSONObject resultObject = jsonObject.getJSONObject("result");
                        Email email = Email.fromJson(resultObject.getJSONObject("email"));
                        callback.onSuccess(email);
                    } catch (Exception e) {
                        callback.onError(e.getMessage());
                    }
                }
            }, error -> {
                Logger.log(error);
                callback.onError("1");
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Builds a fresh map on each call with the plain token, the fixed "email" call
                    // name and the caller's id. The presenter passes an empty id.
                    Map<String, String> params = new WeakHashMap<>();
                    params.put("_tkn_", UserSession.getPlainToken());
                    params.put("call", "email");
                    params.put("id", id);
                    return params;
                }
            };

            RequestManager.getInstance().add(request);
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }

    @Override
    public void sendVerificationEmail(TaskCallback callback) {
        try {

            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url,
                    response -> {
                        try {
                            FilteredJsonObject jsonObject = new FilteredJsonObject(response);
                            JSONObject resultObject = jsonObject.getJSONObject("result");
                            // Unlike the change-email model, a result without "error" is not a
                            // success here: getInt throws and the catch reports the exception
                            // message. Error 0 means the email was sent, and any other value
                            // passes on the server's msg.
                            if (resultObject.getInt("error") == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(resultObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            Logger.log(e);
                            callback.onError(e.getMessage());
                        }
                    }, error -> {
                Logger.log(error);
                callback.onError("1");
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new WeakHashMap<>();
                    // This request sends getToken, while fetchEmail sends getPlainToken.
                    params.put("_tkn_", UserSession.getToken());
                    return params;
                }
            };

            // Only this request is tagged, with the class name, so it can be found by tag in the
            // queue, for example by Volley's cancelAll.
            request.setTag(tag);
            RequestManager.getInstance().add(request);
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }
    }
}
