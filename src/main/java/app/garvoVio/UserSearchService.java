/*
 * Searches users on the server by a query and returns them as a list of User. searchUsers hands
 * requestUsers to g_2.a. requestUsers queues a POST carrying the query and a limit of 100, blocks
 * on the RequestFuture, and parses the body. The users are read from an array nested under result.
 * Network and parse failures become error states; a missing array is an empty success.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.User;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;

import timber.log.Timber;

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

public class UserSearchService {

    public static g_2<DataGatherState<List<User>>> searchUsers(String query) {
        return g_2.a(() -> requestUsers(query));
    }

    private static i_2 requestUsers(final String query) {
        final RequestFuture<String> responseFuture = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(1 /* POST */, "https://jobs.example/users/users.json",
                responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // The query is sent as given, with no blank check or trimming.
                params.put("query", query);
                params.put("limit", String.valueOf(100));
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
        // Users sit one level deeper than in the other services, under result.users rather than
        // directly in result.
        JSONArray users = JsonUtil.optJSONArray(result, "users");
        // No users array means success with an empty list rather than an error.
        if(users == null) {
            return g_2.a(DataGatherState.success(new ArrayList<>(0)));
        }

        List<User> usersList = new LinkedList<>();
        // The loop reads users.length() on each pass. Entries that User.fromJson returns as null
        // are skipped, so the list can be shorter than the array.
        for (int i = 0; i < users.length(); i++) {
            final JSONObject jsonObject = JsonUtil.getJSONObjectAt(users, i);
            final User user = User.fromJson(jsonObject);
            if(user == null) continue;
            usersList.add(user);
        }

        return g_2.a( DataGatherState.success(usersList));
    }
}
