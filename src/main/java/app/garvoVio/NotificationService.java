/*
 * Marks a notification read, deletes one, or lists the current user's notifications on the jobs
 * server, and turns each reply into a DataGatherState. Each public method passes its private
 * request method to g_2.a. That method queues a POST on the shared RequestManager, blocks on a
 * RequestFuture until the reply or a failure arrives, and then parses the JSON. Transport failures
 * become a network error, and unparseable bodies are logged and become a server error. The two
 * write calls share one rule for reading the result object: error 0 means success, otherwise the
 * errors object, then msg, then a generic server error.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Notification;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;
import app.util.StringHelper;
import app.util.UserSession;

import timber.log.Timber;

import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService {

    public g_2<DataGatherState<Boolean>> markNotificationRead(String notificationId) {
        return g_2.a(() -> requestMarkRead(notificationId));
    }

    private i_2 requestMarkRead(String notificationId) {
        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        // The future is both the response listener and the error listener. So get() either returns
        // the body or throws ExecutionException wrapping the failure.
        CookieStringRequest request = new CookieStringRequest(1 /* POST */, "https://jobs.example/notifications/read.json",
                responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                // The token and id are added to the map the base request builds. The token is put
                // here explicitly, but not in the delete or list requests.
                Map<String, String> params = super.getParams();
                params.put("_tkn_", UserSession.getToken());
                params.put("id", notificationId);

                return params;
            }
        };
        RequestManager.getInstance().add(request);

        final String rawResponse;
        try {
            rawResponse = responseFuture.get();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so code further up can still see it, then gives up on
            // the reply and returns g_2.a() with no DataGatherState.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // Any failure delivered to the future's error listener collapses into one generic
            // network error; the cause is not kept.
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        final JSONObject response;
        try {
            response = new JSONObject(rawResponse);
        } catch (JSONException e) {
            // The raw body is logged so malformed server output can be inspected, while the caller
            // only sees a generic server error.
            Timber.e(e, "response: %s", rawResponse);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        // Only result.error decides success; zero means the notification was marked read, and
        // nothing else in the reply is read.
        final JSONObject result = JsonUtil.optJSONObject(response, "result");
        final int errorValue = JsonUtil.optInt(result, "error");
        if (errorValue == 0) {
            return g_2.a(DataGatherState.success(true));
        }

        // For a non-zero error, the errors object is tried first, then msg. For example, error 1
        // with fromJson giving null and msg "x" yields BaseException("x").
        final BaseException errorResponse = ErrorResponse.fromJson(JsonUtil.optJSONObject(result, "errors"));
        if (errorResponse != null) {
            return g_2.a(DataGatherState.error(errorResponse));
        }

        final String errorMessage = JsonUtil.optString(result, "msg");
        // An empty message falls through to the generic server error. Unlike ReportService, a
        // message of only spaces is still used as the error text.
        if (!errorMessage.isEmpty()) {
            return g_2.a(DataGatherState.error(new BaseException(errorMessage)));
        }

        return g_2.a(DataGatherState.error(ServerException.buildMessage()));
    }

    public g_2<DataGatherState<Boolean>> deleteNotification(String notificationId) {
        return g_2.a(() -> requestDeleteNotification(notificationId));
    }

    /**
     * Same flow and error order as requestMarkRead, but against the delete endpoint and sending
     * only the notification id.
     */
    private i_2 requestDeleteNotification(String notificationId) {
        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(1 /* POST */, "https://jobs.example/notifications/delete.json",
                responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("id", notificationId);
                return params;
            }
        };
        RequestManager.getInstance().add(request);

        final String rawResponse;
        try {
            rawResponse = responseFuture.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        final JSONObject response;
        try {
            response = new JSONObject(rawResponse);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", rawResponse);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        final JSONObject result = JsonUtil.optJSONObject(response, "result");
        final int errorValue = JsonUtil.optInt(result, "error");
        if (errorValue == 0) {
            return g_2.a(DataGatherState.success(true));
        }

        final BaseException errorResponse = ErrorResponse.fromJson(JsonUtil.optJSONObject(result, "errors"));
        if (errorResponse != null) {
            return g_2.a(DataGatherState.error(errorResponse));
        }

        final String errorMessage = JsonUtil.optString(result, "msg");
        if (!errorMessage.isEmpty()) {
            return g_2.a(DataGatherState.error(new BaseException(errorMessage)));
        }

        return g_2.a(DataGatherState.error(ServerException.buildMessage()));
    }

    public g_2<DataGatherState<List<Notification>>> getNotifications() {
        return g_2.a(this::requestNotifications);
    }

    private i_2 requestNotifications() {
        final RequestFuture<String> responseFuture = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(1 /* POST */, "https://jobs.example/users/notifications.json",
                responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // The user id is turned into text with StringHelper.toStringOrEmpty before it is
                // sent.
                params.put("user", StringHelper.toStringOrEmpty(UserSession.getUserId()));
                return params;
            }
        };
        RequestManager.getInstance().add(request);

        final String rawResponse;
        try {
            rawResponse = responseFuture.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        final JSONArray response;
        try {
            JSONObject responseJson = new JSONObject(rawResponse);
            response = JsonUtil.optJSONArray(responseJson, "result");
        } catch (JSONException e) {
            Timber.e(e, "response: %s", rawResponse);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        // A null result array is read as no notifications, so the caller gets success with zero
        // items rather than an error.
        if (response == null) {
            return g_2.a(DataGatherState.success(new ArrayList<>(0)));
        }

        final int responseSize = response.length();
        // The list is sized to the array, but entries that Notification.parse returns as null are
        // skipped. Five entries with one unparseable give four notifications.
        final List<Notification> result = new ArrayList<>(responseSize);
        for (int i = 0; i < responseSize; i++) {
            final JSONObject jsonObject = JsonUtil.getJSONObjectAt(response, i);
            final Notification notification = Notification.parse(jsonObject);
            if (notification == null) continue;
            result.add(notification);
        }
        return g_2.a(DataGatherState.success(result));
    }
}
