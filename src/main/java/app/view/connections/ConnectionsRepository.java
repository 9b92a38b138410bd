/*
 * Talks to the user-relations web service with Volley POST requests added to RequestManager's
 * queue. fetchConnections turns the response into users sorted by name and reports success, empty
 * or error through a ListCallback. deleteConnection reports through a ResultCallback based on the
 * result's error field. Both requests send the session token as _tkn_, and a non-empty token in a
 * connections response replaces the stored one. The callbacks run when Volley delivers a response,
 * after these methods have returned.
 */
package app.view.connections;

import app.application.ArmangarApplication;
import app.garvoVio.model.entityObject.user.User;
import app.exception.ErrorResponse;
import app.net.CookieStringRequest;
import app.net.FilteredJsonObject;
import app.net.RequestManager;
import app.util.AppUtils;
import app.util.UserSession;
import app.util.callback.ListCallback;
import app.util.callback.ResultCallback;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.armangar.app.armangar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectionsRepository {

    public void fetchConnections(String userId, String query, final ListCallback<User> callback) {
        // Both the response and the failure are passed to the static handlers below; nothing is
        // sent until the request is added to the queue.
        CookieStringRequest loadWs = new CookieStringRequest(Request.Method.POST, "https://service.example/userRelations/connections.json", s->{
            handleConnectionsResponse(callback, s);
        }, s -> handleConnectionsError(callback, s)){
            @Override
            protected Map<String, String> getParams() {

                // Adds the token, the user and the query to the parameters that
                // CookieStringRequest already provides.
                Map<String, String> params = super.getParams();
                params.put("_tkn_",UserSession.getToken());
                params.put("user", userId);
                params.put("query", query);

                return params;
            }
        };

        RequestManager.getInstance().add(loadWs);
    }

    /**
     * The failure details are dropped; every failure reaches the callback as the string "1".
     */
    private static void handleConnectionsError(ListCallback<User> callback, VolleyError error) {

        callback.onError("1");
    }

    /**
     * Expects result.users to be a JSON array. Any parse problem, including a missing key, ends in
     * onError("1").
     */
    private static void handleConnectionsResponse(ListCallback<User> callback, String text) {
        try{
            FilteredJsonObject filteredJsonObject = new FilteredJsonObject(text);

            // The token is replaced only when the key is present and AppUtils judges its value
            // non-empty.
            if (filteredJsonObject.has("_tkn_") && !AppUtils.isEmptyValue(filteredJsonObject.get("_tkn_"))) {
                UserSession.saveToken(filteredJsonObject.get("_tkn_"));
            }

            final JSONArray users = filteredJsonObject
                    .getJSONObject("result")
                    .getJSONArray("users");

            ArrayList<User> user_s = new ArrayList<>();
            for (int i = 0, len = users.length(); i < len; i++) {
                User user1 = User.fromJson(users.getJSONObject(i));
                user_s.add(user1);
            }

            int resultCount = user_s.size();
            // An empty list is not treated as an error: it goes to onEmpty with the no-data
            // string.
            if(resultCount > 0){
                // String.compareTo is case-sensitive, so "Zoe" sorts before "adam". A user without
                // a name throws here, and the exception ends in the catch below.
                Collections.sort(user_s, (lhs, rhs) -> lhs.getName().compareTo(rhs.getName()));
                callback.onSuccess(user_s);
            } else{
                callback.onEmpty(ArmangarApplication.getInstance().getString(R.string.noData));
            }

        }catch (Exception e) {
            callback.onError("1");
        }
    }

    public void deleteConnection(String _tkn_, final String userId, ResultCallback callback) {
        try {
            CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://service.example/userRelations/delete.json",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            handleResponse(response);
                        }

                        // An error field of 0 means success. Any other value sends result.msg to
                        // onError, and a parse failure sends the exception's message, which can be
                        // null.
                        public void handleResponse(String text) {
                            try {
                                FilteredJsonObject filteredJsonObject = new FilteredJsonObject(text);
                                JSONObject r = filteredJsonObject.getJSONObject("result");
                                if (r.getInt("error") == 0) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError(r.getString("msg"));
                                }
                            } catch (Exception e){
                                callback.onError(e.getMessage());
                            }
                        }

                    }, new Response.ErrorListener() {

                // Network failures reach the callback as the fixed string "1", the same as in
                // fetchConnections.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    new ErrorResponse(volleyError);
                    callback.onError("1");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    // Only the session token and the user are sent with a delete.
                    Map<String, String> params = super.getParams();
                    params.put("_tkn_",UserSession.getToken());
                    params.put("user", userId);

                    return params;
                }
            };

            // This catch only covers building and queuing the request; failures at response time
            // are handled in the listeners above.
            RequestManager.getInstance().add(request);
        } catch (Exception e){ callback.onError(e.getMessage());}
    }

}
