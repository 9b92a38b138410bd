/*
 * Fetches the live status from the backend and wraps the parsed LiveResponse in a DataGatherState.
 * fetchLives queues a POST through the shared Volley queue and waits on a RequestFuture for the
 * reply. A failed request, a reply that is not JSON, or a null LiveResponse each become an error
 * state instead of an exception.
 */
package app.view.lives;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.response.LiveResponse;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class LivesLoader {

    public static g_2<DataGatherState<LiveResponse>> load(){
        return g_2
                .a(
                        LivesLoader::fetchLives);
    }

    private static i_2 fetchLives() {

        RequestFuture<String> future = RequestFuture.newFuture();

        CookieStringRequest request = new CookieStringRequest(Request.Method.POST,
                "https://backend.example/lives.json",
                future,
                future) {
            @Override
            protected Map<String, String> getParams() {

                final Map<String, String> params = super.getParams();

                // The rules field lists notifications, conversations and friend requests in a
                // single comma-separated value.
                params.put("rules", "notifications,conversations,friendrequests");
                params.put("_tick", "2");

                return params;
            }

        };
        // Caching is turned off so that each call reaches the server instead of reusing an earlier
        // reply.
        request.setShouldCache(false);

        RequestManager.getInstance()
                .addToRequestQueue(request);

        // blocks until the request has finished
        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            // The thread's interrupt flag is set again before returning, so code further up can
            // still see the interruption.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // Volley reports any failed request as an ExecutionException, so every cause becomes
            // the same NetworkException error state.
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            // The raw body is logged so that a reply which cannot be parsed can be inspected; it
            // is then reported as a server error.
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        LiveResponse data = LiveResponse.fromJson(json);
        // A reply that parses as JSON but that LiveResponse.fromJson turns into null also counts
        // as a server error.
        if (data != null) {

            return g_2.a(DataGatherState.success(data));
        } else {

            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }
    }
}
