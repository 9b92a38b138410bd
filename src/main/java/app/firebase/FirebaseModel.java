/*
 * Registers this device's FCM token with the backend and asks the backend whether a message is
 * still valid. refreshFcmToken fetches the instance id asynchronously and, on success only, passes
 * the token to sendFcmTokenToServer, which is also called directly when Firebase issues a new
 * token. That method subscribes to the global topic, then queues a POST whose reply goes to
 * handleRegisterResponse or onRegisterError. A confirmed reply sets the sent flag in UserSession,
 * and each failure after the POST is reported to analytics. isMessageValid works on its own and
 * blocks until its POST answers.
 */
package app.firebase;

import android.util.Log;

import app.net.CookieStringRequest;
import app.net.FilteredJsonObject;
import app.net.RequestManager;
import app.util.AnalyticUtil;
import app.util.UserSession;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import org.json.JSONObject;

/**
 * Handles firebase logic that related to token and data received from server
 */

public class FirebaseModel {


    /**
     * Gets the instance id token and sends it to server
     */
    public static void refreshFcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(FirebaseModel::onInstanceIdResult);
    }

    private static void onInstanceIdResult(InstanceIdResult instanceIdResult) {
        String token = instanceIdResult.getToken();
        Log.d("FirebaseModel", "sendFcmTokenToServer: " + token);
        sendFcmTokenToServer(token);
    }

    /**
     * Sends token to server
     */
    public static void sendFcmTokenToServer(final String token) {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.subscribeToTopic("global");

        // The anonymous subclass adds to the map from CookieStringRequest.getParams, a fresh map
        // holding the session token, so the body carries both _tkn_ and token.
        CookieStringRequest registerRequest = new CookieStringRequest(Request.Method.POST,
                "https://api.example/notifications/register.json",
                FirebaseModel::handleRegisterResponse, FirebaseModel::onRegisterError) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("token", token);
                return params;
            }
        };
        RequestManager.getInstance().addToRequestQueue(registerRequest);
    }

    @SuppressWarnings("ConstantConditions")
    private static void handleRegisterResponse(String response) {
        try {
            FilteredJsonObject messageJson = new FilteredJsonObject(response);
            // has is FilteredJsonObject's version here, so a result that is empty, "[]" or null
            // counts as missing.
            if (messageJson.has("result")) {
                JSONObject result = messageJson.getJSONObject("result");
                // Either marker counts as success: {"result":{"error":0}} and
                // {"result":{"error":1,"success":1}} both set the flag, while
                // {"result":{"error":1}} logs the whole response; a non-numeric value makes getInt
                // throw and ends in the catch below.
                if (result.has("error") && result.getInt("error") == 0) {
                    UserSession.setFcmTokenSent(true);
                    Log.d("FirebaseModel", "fcm token sent to server: ");
                } else if (result.has("success") && result.getInt("success") == 1) {
                    UserSession.setFcmTokenSent(true);
                    Log.d("FirebaseModel", "fcm token sent to server: ");
                } else AnalyticUtil.logSendTokenFailed(response);
            } else AnalyticUtil.logSendTokenFailed("server response doesn't have 'result' tag");
        } catch (Exception e) {
            AnalyticUtil.logSendTokenFailed(e.toString());
        }
    }

    private static void onRegisterError(VolleyError error) {
        AnalyticUtil.logSendTokenFailed(error.toString());
    }

    /**
     * Blocks the calling thread on future.get() until the queue delivers a reply or an error, so
     * it must not run on the thread Volley delivers results on; never returns null, since any
     * error, interruption or parse failure gives false.
     */
    public Boolean isMessageValid(final String messageId) {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(
                Request.Method.POST, "https://api.example/notifications/check-valid.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("message_id", messageId);
                return params;
            }
        };
        request.setTag("FirebaseModel");
        RequestManager.getInstance().addToRequestQueue(request);
        try {
            String response = future.get();
            FilteredJsonObject resultJson = new FilteredJsonObject(response);
            if (resultJson.has("result")) {
                // The result value is read as text and parsed again, so it must itself be a JSON
                // object whose success is 1 for the method to return true.
                String jsonStr = resultJson.getString("result");
                FilteredJsonObject messageJson = new FilteredJsonObject(jsonStr);
                if (messageJson.has("success") && messageJson.getInt("success") == 1) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
