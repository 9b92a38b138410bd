/*
 * Fetches position suggestions for a search text and turns them into b_2 values. fetchPositions
 * passes the blocking requestPositions to g_2.a and then to b. searchPositionSuggestions returns a
 * fixed value for blank input without any request. Otherwise it feeds each returned state through
 * buildPositionResult, which maps loading, failure or the list, with the search text added first,
 * to a b_2.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Position;
import app.exception.NetworkException;
import app.exception.RetryException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;
import app.util.StringHelper;

import timber.log.Timber;

import com.android.volley.toolbox.RequestFuture;
import com.tordeno.android.d.g.b_2;

import io.reactivex.g_2;
import io.reactivex.i_2;
import io.reactivex.j;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionService {
    public static g_2<DataGatherState<List<Position>>> fetchPositions(String query) {
        return g_2.a(() -> requestPositions(query))
                .b(io.reactivex.h.a_2.b());
    }

    private static i_2 requestPositions(String query) {
        final RequestFuture<String> responseFuture = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(1 /* POST */, "https://jobs.example/suggestions/positions.json",
                responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // Blank queries send no query parameter. Other queries are trimmed, so "  cook "
                // is sent as "cook".
                if(StringHelper.isNotBlank(query)) {
                    params.put("query", query.trim());
                }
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
        } catch (Exception e) {
            Timber.e(e, "cannot parse response to JSONObject : %s", rawResponse);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        final JSONArray rawPositions = JsonUtil.optJSONArray(response, "result");
        // No result array means success with an empty list.
        if(rawPositions == null) {
            return g_2.a(DataGatherState.success(new ArrayList<>(0)));
        }
        final int responseSize = rawPositions.length();
        final List<Position> result = new ArrayList<>(responseSize);
        for (int i = 0; i < responseSize; i++) {
            final JSONObject jsonObject = JsonUtil.getJSONObjectAt(rawPositions, i);
            final Position position = Position.fromJson(jsonObject);
            if(position == null) continue;
            result.add(position);
        }
        return g_2.a(DataGatherState.success(result));
    }

    public static j<b_2> searchPositionSuggestions(String searchPattern) {
        // Blank input returns a fixed text through b_2.a and never reaches the server.
        if(StringHelper.isBlank(searchPattern)) {
            return j.b(b_2.a("تایپ کنید"));
        }
        return fetchPositions(searchPattern)
                .c()
                .map(res -> buildPositionResult(searchPattern, res))
                .c(b_2.a((CharSequence) RetryException.buildMessage().getFullMessage()))
                .d(b_2.g());
    }

    private static b_2 buildPositionResult(String searchPattern, DataGatherState<List<Position>> res) {
        // A loading state maps to b_2.g(), the same value passed to d at the end of the search
        // chain.
        if(res.isLoading()) {
            return b_2.g();
        }
        if(res.isFailed()) {
            return b_2.a((CharSequence) res.getError().getFullMessage());
        }
        // From searchPositionSuggestions the pattern is already non-blank, so
        // Position.createDummy(searchPattern) goes first. Results [A, B] for "dev" become [dummy
        // "dev", A, B].
        if(StringHelper.isNotBlank(searchPattern)) {
            try {
                res.getData().add(0, Position.createDummy(searchPattern));
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return b_2.a(searchPattern, res.getData());
    }
}
