/*
 * Sends the add, edit, delete and fetch calls for a user's language entry to the server and turns
 * each reply into a DataGatherState. Each static entry method wraps a private request method in
 * g_2.a. The request method queues a CookieStringRequest on RequestManager, blocks on a Volley
 * RequestFuture until a reply or an error arrives, and then parses the JSON body. Save and delete
 * use the same reply rules: a "result" object whose "error" is 0 means success; otherwise the
 * error comes from "errors", then from "msg", then from a generic server message. Fetch instead
 * builds a UserLanguage from "result".
 */
package app.view.userLanguage;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.UserLanguage;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;
import app.util.NumberUtils;
import app.util.StringHelper;

import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import lombok.val;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class UserLanguageApi {

    static g_2<DataGatherState<Boolean>> saveUserLanguage(UserLanguage userLanguage) {
        // The lambda passes requestSave to g_2.a without calling it, so this method does not make
        // the request itself; the request runs only when the lambda is invoked.
        return g_2.a(() -> requestSave(userLanguage));
    }

    private static i_2 requestSave(UserLanguage userLanguage) {
        // The future is used as both the success listener and the error listener below, so get()
        // later either returns the body string or throws ExecutionException carrying the Volley
        // error.
        val future = RequestFuture.<String>newFuture();

        // method 1 is POST; a new entry (no id) is added, an existing one is edited
        RequestManager.getInstance().add(new CookieStringRequest(1,
                NumberUtils.isNullOrZero(userLanguage.getId()) ?
                        "https://api.example/userLanguages/add.json" : "https://api.example/userLanguages/edit.json",
                future, future) {

            @Override
            protected Map<String, String> getParams() {
                // Volley asks for the params when it builds the POST body, which happens after the
                // request is queued, so the fields are read from userLanguage at send time, not at
                // the moment requestSave was called.
                Map<String, String> map = super.getParams();

                // Matches the endpoint choice above: a null or zero id selects add and sends no
                // id, and any other id selects edit and sends it; for example, id 7 posts id=7 to
                // edit.
                if (!NumberUtils.isNullOrZero(userLanguage.getId())) {
                    map.put("id", userLanguage.getId().toString());
                }
                // Both getLanguage() and its getId() must be non-null here, because both are
                // dereferenced while the body is being built.
                map.put("language", userLanguage.getLanguage().getId().toString());
                map.put("proficiency", String.valueOf(userLanguage.getProficiency()));

                return map;
            }
        });

        String response;
        try {
            // Blocks the calling thread until the queued request delivers either a body or an
            // error.
            response = future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get() cleared when it threw, so code further up
            // this thread can still see the interruption; g_2.a() is returned with no
            // DataGatherState.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // A transport or HTTP failure reported by Volley arrives wrapped in ExecutionException
            // and is reported only as the generic server message.
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }


        JSONObject jResponse;
        try {
            // A body that is not a JSON object, for example an HTML error page, fails here and
            // becomes the same generic server error.
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        if (jResult == null) {
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        // Only an error value of 0 counts as success; for example, error 1 goes to the error
        // branch.
        int error = JsonUtil.optInt(jResult, "error");
        if (error == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            // Fallback order: first the structured "errors" object read by ErrorResponse, then the
            // plain "msg" text, and last the generic server message, with the raw response logged.
            BaseException serverException = ErrorResponse.fromJson(JsonUtil.optJSONObject(jResult, "errors"));
            if (serverException == null) {
                String msg = JsonUtil.optString(jResult, "msg");
                if (StringHelper.isNullOrEmpty(msg)) {
                    Timber.w("errors , msg are null. response: %s", response);
                    return g_2.a(DataGatherState.error(ServerException.buildMessage()));
                } else {
                    // The server's own msg text becomes the error message as is.
                    return g_2.a(DataGatherState.error(new BaseException(msg)));
                }
            } else {
                return g_2.a(DataGatherState.error(serverException));
            }
        }
    }

    static g_2<DataGatherState<Boolean>> deleteUserLanguage(String id) {
        // Uses the same lambda wrapping as saveUserLanguage; the id string is posted exactly as
        // given.
        return g_2.a(() -> requestDelete(id));
    }

    private static i_2 requestDelete(String id) {
        val future = RequestFuture.<String>newFuture();
        // Follows requestSave step for step but posts only the id; the reply is judged by the same
        // result, error, errors and msg rules, and success carries true.
        RequestManager.getInstance().add(new CookieStringRequest(1, "https://api.example/userLanguages/delete.json", future, future) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = super.getParams();
                map.put("id", id);
                return map;
            }
        });

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        JSONObject jResult = JsonUtil.optJSONObject(jResponse, "result");
        if (jResult == null) {
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        int error = JsonUtil.optInt(jResult, "error");
        if (error == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            BaseException serverException = ErrorResponse.fromJson(JsonUtil.optJSONObject(jResult, "errors"));
            if (serverException == null) {
                String msg = JsonUtil.optString(jResult, "msg");
                if (StringHelper.isNullOrEmpty(msg)) {
                    Timber.w("errors , msg are null. response: %s", response);
                    return g_2.a(DataGatherState.error(ServerException.buildMessage()));
                } else {
                    return g_2.a(DataGatherState.error(new BaseException(msg)));
                }
            } else {
                return g_2.a(DataGatherState.error(serverException));
            }
        }
    }

    public static g_2<DataGatherState<UserLanguage>> getUserLanguage(int userLanguageId) {
        // Unlike save and delete this is public, and the int id is posted in decimal form through
        // String.valueOf.
        return g_2.a(() -> requestGet(userLanguageId));
    }

    private static i_2 requestGet(final int userLanguageId) {
        val future = RequestFuture.<String>newFuture();
        RequestManager.getInstance().add(new CookieStringRequest(1, "https://api.example/userLanguages/get.json", future, future) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = super.getParams();
                map.put("id", String.valueOf(userLanguageId));
                return map;
            }
        });

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // Unlike save and delete, a Volley failure here is reported with NetworkException's
            // message rather than ServerException's.
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        JSONObject jResponse;
        try {
            jResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        // No "error" code is checked here, unlike in save and delete; success depends only on
        // UserLanguage.fromJson returning an entry from the "result" object, and a null result is
        // logged and becomes a generic server error.
        UserLanguage userLanguage = UserLanguage.fromJson(JsonUtil.optJSONObject(jResponse, "result"));
        if (userLanguage == null) {
            Timber.w("response does not have Result.UserLanguage: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        return g_2.a(DataGatherState.success(userLanguage));
    }
}
