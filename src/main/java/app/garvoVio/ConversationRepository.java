/*
 * Lists the user's conversations and deletes one by id, each through a blocking Volley POST
 * answered as a DataGatherState. The POST runs inside a method reference or lambda handed to
 * g_2.a. The two paths read their replies differently. The list expects a top-level result array
 * and treats an unreadable body as an empty success. Delete reads the result.error envelope and
 * reports failures.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Conversation;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
import app.exception.RetryException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;

import timber.log.Timber;

import com.android.volley.Request;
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

public class ConversationRepository {

    public g_2<DataGatherState<List<Conversation>>> fetchConversations() {
        // requestConversations declares JSONException, so this method reference compiles only
        // because g_2.a accepts a callable that may throw. The exception escapes only if new
        // JSONObject rejects a body that JsonUtil.isValidJson accepted.
        return g_2.a(this::requestConversations);
    }

    private i_2 requestConversations() throws JSONException {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://backend.example/users/conversations.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("limit", "100");
                return params;
            }
        };
        RequestManager.getInstance().add(request);
        String result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // A transport failure here becomes a RetryException, not the NetworkException that the
            // delete path and the chat fetches use.
            return g_2.a(DataGatherState.error(RetryException.create()));
        }
        // A body that JsonUtil.isValidJson rejects is reported as an empty success, so the caller
        // cannot tell it apart from a user with no conversations.
        if (JsonUtil.isValidJson(result)) {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray conversationsArray = JsonUtil.getArray(jsonObject, "result");
            if (conversationsArray != null) {
                int size = conversationsArray.length();
                List<Conversation> conversations = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Each entry is added exactly as Conversation.fromJson returns it, with no
                    // null check, so the list length always equals the array length.
                    conversations.add(Conversation.fromJson(JsonUtil.getObjectAt(conversationsArray, i)));
                }
                return g_2.a(DataGatherState.success(conversations));
            } else {
                return g_2.a(DataGatherState.success(new ArrayList<>(0)));
            }
        } else {
            return g_2.a(DataGatherState.success(new ArrayList<>(0)));
        }
    }

    /**
     * A success state always carries true; any rejection arrives as an error state rather than
     * false.
     */
    public g_2<DataGatherState<Boolean>> deleteConversation(final String conversationId) {
        return g_2.a(() -> requestDeleteConversation(conversationId));
    }

    private i_2 requestDeleteConversation(final String conversationId) {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://backend.example/conversations/delete.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // conversationId goes in the id form field, added to whatever map the base
                // getParams() returns.
                params.put("id", conversationId);
                return params;
            }
        };
        RequestManager.getInstance().add(request);
        String result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", result);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject jsonResult = JsonUtil.getObject(jsonObject, "result");
        // The error chain matches the chat fetches: parsed result.errors, then a non-empty
        // result.msg, then ServerException. With error 0 nothing else is read, since delete
        // returns no data.
        if (JsonUtil.getInt(jsonResult, "error") != 0) {
            BaseException exception = ErrorResponse.parse(JsonUtil.getObject(jsonResult, "errors"));
            if (exception != null) {
                return g_2.a(DataGatherState.error(exception));
            } else {
                String message = JsonUtil.getString(jsonResult, "msg");
                if (!message.isEmpty()) {
                    return g_2.a(DataGatherState.error(new BaseException(message)));
                } else {
                    return g_2.a(DataGatherState.error(ServerException.create()));
                }
            }
        } else {
            return g_2.a(DataGatherState.success(true));
        }
    }
}
