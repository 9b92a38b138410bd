/*
 * Sends user-relation actions (add, accept, cancel, delete, block, unblock) and fetches lists of
 * users (pending requests, connections, endorsements, blocklist) as POST requests with form
 * parameters to the app server. Each public method hands a private worker to g_2.a. That worker
 * queues a CookieStringRequest on the RequestManager queue, then blocks its thread on a Volley
 * RequestFuture until the reply or a failure arrives. Workers turn the reply into a
 * DataGatherState: a request failure, unparsable JSON, or an error code or errors object under
 * "result" becomes an error state. User arrays are parsed entry by entry with User.fromJson, and
 * performRelationRequest also stores any "_tkn_" token through UserSession.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.UserRelationActionType;
import app.garvoVio.model.entityObject.user.User;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.ExceptionBuilder;
import app.exception.NetworkException;
import app.exception.RetryException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;
import app.util.StringHelper;
import app.util.UserSession;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

@SuppressWarnings("unchecked")
public class UserRelationApi {

    /**
     * The message travels inside the Add action; performRelationRequest sends it as "msg" only
     * when StringHelper.isNotEmpty accepts it.
     */
    public g_2<DataGatherState<Boolean>> addRelation(String username, String msg) {
        return sendRelationAction(username, UserRelationActionType.Add.of(msg));
    }

    /**
     * Uses the same DeclineCancel action as cancelRelationRequest, so both post to
     * /user-relations/cancel.json with the same parameters.
     */
    public g_2<DataGatherState<Boolean>> cancelRelation(String username) {
        return sendRelationAction(username, UserRelationActionType.DeclineCancel.create());
    }

    public g_2<DataGatherState<Boolean>> deleteRelation(String username) {
        return sendRelationAction(username, UserRelationActionType.Delete.create());
    }

    public g_2<DataGatherState<Boolean>> acceptRelation(String username) {
        return sendRelationAction(username, UserRelationActionType.Accept.create());
    }

    /**
     * Identical to cancelRelation: DeclineCancel selects cancel.json and adds no extra parameter.
     */
    public g_2<DataGatherState<Boolean>> cancelRelationRequest(String username) {
        return sendRelationAction(username, UserRelationActionType.DeclineCancel.create());
    }

    public g_2<DataGatherState<Boolean>> blockRelation(String username) {
        return sendRelationAction(username, UserRelationActionType.Block.create());
    }

    public g_2<DataGatherState<Boolean>> unblockRelation(String username) {
        return sendRelationAction(username, UserRelationActionType.UnBlock.create());
    }

    /**
     * The seven relation actions all pass through here; the action object decides both the
     * endpoint and, for Add only, the extra message parameter.
     */
    private g_2<DataGatherState<Boolean>> sendRelationAction(String username, UserRelationActionType action) {
        return g_2.a(() -> performRelationRequest(action, username));
    }

    private i_2 performRelationRequest(final UserRelationActionType action, final String username) {

        // The future is passed below as both the success listener and the error listener, so get()
        // either returns the body or throws ExecutionException carrying the Volley error.
        final RequestFuture<String> future = RequestFuture.newFuture();
        String API_URL = "https://app.example";
        // The endpoint is chosen by the action's runtime type, checked in this order;
        // DeclineCancel covers both cancel calls.
        if (action instanceof UserRelationActionType.Delete) {
            API_URL += "/user-relations/delete.json";
        } else if (action instanceof UserRelationActionType.Accept) {
            API_URL += "/user-relations/accept.json";
        } else if (action instanceof UserRelationActionType.Add) {
            API_URL += "/user-relations/add.json";
        } else if (action instanceof UserRelationActionType.DeclineCancel) {
            API_URL += "/user-relations/cancel.json";
        } else if (action instanceof UserRelationActionType.Block) {
            API_URL += "/user-relations/block.json";
        } else if (action instanceof UserRelationActionType.UnBlock) {
            API_URL += "/user-relations/unblock.json";
        }

        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, API_URL, future, future) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads getParams when it builds the POST body, so these values come from
                // the captured final username and action at send time.
                Map<String, String> params = super.getParams();
                params.put("user", username);

                // Only Add carries a message; an empty one is left out instead of being posted as
                // an empty "msg" field.
                if (action instanceof UserRelationActionType.Add) {
                    final String msg = ((UserRelationActionType.Add) action).getRequestMessage();
                    if (StringHelper.isNotEmpty(msg)) {
                        params.put("msg", msg);
                    }
                }

                return params;
            }
        };

        RequestManager.getInstance().addToRequestQueue(request);

        String response;
        try {
            // Blocks this thread until Volley delivers the response or an error to the future.
            response = future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up still sees the interruption, then
            // returns g_2.a() with no DataGatherState instead of an error state.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // Any Volley failure, whatever its cause, is reported as the generic network message.
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }
        // Bodies that JsonUtil.isEmptyJsonString flags skip parsing and fall through to the log
        // and network error at the end.
        if (!JsonUtil.isEmptyJsonString(response)) {

            JSONObject mainJson = null;
            try {
                mainJson = new JSONObject(response);
            } catch (JSONException e) {
                Timber.w("response is not valid, '%s'", response);
                // Text that is not a JSON object yields one combined error holding both a server
                // message and a retry message.
                final BaseException err = ExceptionBuilder.create()
                        .add(ServerException.buildMessage())
                        .add(RetryException.buildMessage())
                        .build();
                return g_2.a(DataGatherState.error(err));
            }

            // save the token if the server sent one
            final String tkn = JsonUtil.optString(mainJson, "_tkn_");
            if (StringHelper.isNotEmpty(tkn)) {
                UserSession.saveToken(tkn);
            }

            // The token above is saved before this check, so it is kept even when the result
            // reports an error. Precedence: an "errors" object wins, then a nonzero "error" code,
            // and only otherwise success(true).
            final JSONObject result = JsonUtil.optJSONObject(mainJson, "result");
            if (result != null) {
                final JSONObject errs = JsonUtil.optJSONObject(result, "errors");
                if (errs != null) {
                    return g_2.a(DataGatherState.error(ErrorResponse.fromJson(errs)));
                } else {
                    if (JsonUtil.optInt(result, "error") != 0) {
                        return g_2.a(DataGatherState.error(ServerException.buildMessage()));
                    } else {
                        return g_2.a(DataGatherState.success(true));
                    }
                }
            } else {
                // A body that parsed as JSON but has no "result" object is still reported as a
                // network error, not a server error.
                return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
            }
        }
        // Reached only for an empty body, since the non-empty branch returns on every path.
        Timber.w("response is not valid, '%s'", response);
        return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
    }


    /**
     * byMe is posted as its decimal string, for example 1 becomes "1"; no range is enforced here.
     */
    public g_2<DataGatherState<List<User>>> fetchRequests(final int byMe) {
        return g_2.a(() -> buildRequestsCall(byMe));

    }

    private i_2 buildRequestsCall(int byMe) {
        final RequestFuture<String> future = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example" + "/user-relations/requests.json", future, future) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = super.getParams();
                params.put("byMe", String.valueOf(byMe));
                return params;
            }
        };

        RequestManager.getInstance().addToRequestQueue(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        final JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");
        // This error code decides the branch; any nonzero value is treated as a failure.
        final int error = JsonUtil.optInt(result, "error");

        if ( error ==0 ) {
            JSONArray usersJson = JsonUtil.optJSONArray(result, "users");
            if (usersJson != null) {
                //noinspection unchecked
                List<User> list = new ArrayList(usersJson.length());
                for (int i = 0, size = usersJson.length(); i < size; i++) {
                    final User user = User.fromJson(JsonUtil.getJSONObjectAt(usersJson, i));
                    if (user != null) {
                        list.add(user);
                    }
                }

                return g_2.a(DataGatherState.success(list));
            }
            // An error code of 0 with no "users" array is still a success, carrying an empty list.
            return g_2.a(DataGatherState.success(new ArrayList(0)));
        } else {
            // check errors
            // maybe meaningful error(s) came from server
            BaseException err = ErrorResponse.fromJson(JsonUtil.optJSONObject(result, "errors"));
            // Error reporting prefers the structured "errors" object, then a plain "msg", then the
            // generic server message.
            if (err != null) {
                return g_2.a(DataGatherState.error(err));
            }

            final String msg = JsonUtil.optString(result, "msg");
            if (!msg.isEmpty()) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }
            // meaningless errors
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }
    }

    /**
     * A username that StringHelper.isNotEmpty rejects is left out of the request; page goes as
     * given and the page size is fixed at 30.
     */
    public g_2<DataGatherState<List<User>>> fetchConnections(final String username, final int page) {
        return g_2.a(() -> buildConnectionsRequest(username, page));

    }

    private i_2 buildConnectionsRequest(String username, int page) {
        final RequestFuture<String> future = RequestFuture.newFuture();
        // Note the path segment "userRelations" here, while the relation actions and requests use
        // "user-relations".
        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example" + "/userRelations/connections.json", future, future) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = super.getParams();
                if (StringHelper.isNotEmpty(username)) {
                    params.put("user", username);
                }
                params.put("page", String.valueOf(page));
                params.put("limit", String.valueOf(30));
                return params;
            }
        };
        RequestManager.getInstance().addToRequestQueue(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        // No error code is read here: a missing "result" or a result without "users" both end in a
        // successful empty list, so a failed lookup looks like an empty page.
        final JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");
        if (result != null) {
            JSONArray usersJson = JsonUtil.optJSONArray(result, "users");
            if (usersJson != null) {
                //noinspection unchecked
                final List<User> list = new ArrayList(usersJson.length());
                for (int i = 0, length = usersJson.length(); i < length; i++) {
                    final User user = User.fromJson(JsonUtil.getJSONObjectAt(usersJson, i));
                    if (user != null) {
                        list.add(user);
                    }
                }

                return g_2.a(DataGatherState.success(list));
            }
        }

        return g_2.a(DataGatherState.success(new ArrayList(0)));
    }

    /**
     * id is posted alongside a fixed limit of 30 and the given page; the reply is read like
     * fetchConnections, with no error-code check.
     */
    public g_2<DataGatherState<List<User>>> fetchEndorses(final int id, final int page) {
        return g_2.a(() -> buildEndorsesRequest(id, page));
    }

    private i_2 buildEndorsesRequest(int id, int page) {
        final RequestFuture<String> future = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example" + "/userEndorses/endorses.json", future, future) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = super.getParams();
                params.put("id", String.valueOf(id));
                params.put("limit", String.valueOf(30));
                params.put("page", String.valueOf(page));
                return params;
            }
        };

        RequestManager.getInstance().addToRequestQueue(request);
        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        final JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");
        if (result != null) {
            JSONArray usersJson = JsonUtil.optJSONArray(result, "users");
            if (usersJson != null) {
                //noinspection unchecked
                final List<User> list = new LinkedList();
                for (int i = 0, length = usersJson.length(); i < length; i++) {
                    final User user = User.fromJson(JsonUtil.getJSONObjectAt(usersJson, i));
                    if (user != null) {
                        list.add(user);
                    }
                }
                return g_2.a(DataGatherState.success(list));
            }
        }

        // Missing "result" or "users" ends here as an empty success, matching fetchConnections.
        return g_2.a(DataGatherState.success(new ArrayList(0)));
    }

    /**
     * Pages through the current user's blocklist 30 entries at a time; no username is sent.
     */
    public g_2<DataGatherState<List<User>>> fetchBlocklist(final int page) {
        return g_2.a(() -> buildBlocklistRequest(page));
    }

    private i_2 buildBlocklistRequest(int page) {
        final RequestFuture<String> future = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example" + "/userRelations/blocklist.json", future, future) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = super.getParams();
                params.put("limit", String.valueOf(30));
                params.put("page", String.valueOf(page));
                return params;
            }
        };

        RequestManager.getInstance().addToRequestQueue(request);
        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }


        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        final JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");
        // The users array is read before the error code but is only used when that code is 0.
        JSONArray usersJson = JsonUtil.optJSONArray(result, "users");
        final int error = JsonUtil.optInt(result, "error");
        if (error == 0) {
            if (usersJson != null) {
                //noinspection unchecked
                List<User> list = new ArrayList(usersJson.length());
                for (int i = 0, size = usersJson.length(); i < size; i++) {
                    final User user = User.fromJson(JsonUtil.getJSONObjectAt(usersJson, i));
                    if (user != null) {
                        list.add(user);
                    }
                }

                return g_2.a(DataGatherState.success(list));
            }
            // An error code of 0 without a "users" array gives an empty successful list.
            return g_2.a(DataGatherState.success(new ArrayList(0)));
        }

        // check errors
        BaseException err = ErrorResponse.fromJson(JsonUtil.optJSONObject(result, "errors"));
        if (err != null) {
            return g_2.a(DataGatherState.error(err));
        }

        // A server message is wrapped as a plain BaseException so its text reaches the caller
        // unchanged.
        final String msg = JsonUtil.optString(result, "msg");
        if (StringHelper.isNotEmpty(msg)) {
            return g_2.a(DataGatherState.error(new BaseException(msg)));
        }
        // Nonzero code with neither "errors" nor "msg" falls back to the generic server message.
        return g_2.a(DataGatherState.error(ServerException.buildMessage()));
    }
}
