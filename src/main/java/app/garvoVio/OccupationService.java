/*
 * Loads the occupation suggestion list from the server and adds the entry from Occupation.others()
 * to every successful result. getOccupations is the only public entry: it passes appendOthers to c
 * on the value built from requestOccupations. requestOccupations does the blocking POST, the JSON
 * parsing and the per-item conversion. Failed states come back unchanged.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Occupation;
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
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OccupationService {

    private static g_2<DataGatherState<List<Occupation>>> loadOccupations() {
        return g_2.a(OccupationService::requestOccupations);
    }

    private static i_2 requestOccupations() {
        final RequestFuture<String> responseFuture = RequestFuture.newFuture();
        // There is no getParams override, so the request carries only what CookieStringRequest
        // adds itself.
        final CookieStringRequest request = new CookieStringRequest(1 /* POST */, "https://jobs.example/suggestions/occupations.json",
                responseFuture, responseFuture);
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

        final JSONArray rawOccupations = JsonUtil.optJSONArray(response, "result");
        // A missing result array gives an empty mutable list, which appendOthers can still add to,
        // leaving just the others entry.
        if(rawOccupations == null) {
            return g_2.a(DataGatherState.success(new ArrayList<>(0)));
        }
        final int responseSize = rawOccupations.length();
        final List<Occupation> result = new ArrayList<>(responseSize);
        for (int i = 0; i < responseSize; i++) {
            final JSONObject jsonObject = JsonUtil.getJSONObjectAt(rawOccupations, i);
            final Occupation occupation = Occupation.fromJson(jsonObject);
            // Items that Occupation.fromJson cannot build are dropped instead of failing the whole
            // list.
            if(occupation == null) continue;
            result.add(occupation);
        }
        return g_2.a(DataGatherState.success(result));
    }

    public static g_2<DataGatherState<List<Occupation>>> getOccupations() {
        return loadOccupations()
                .c(OccupationService::appendOthers);
    }

    private static DataGatherState appendOthers(final DataGatherState<List<Occupation>> occupations) {
        // A failed state passes through untouched, so no others entry is added to an error.
        if(occupations.isFailed()) return occupations;
        // Adds to the end of the list returned by getData: three fetched occupations become four,
        // the last being Occupation.others().
        occupations.getData().add(Occupation.others());
        return DataGatherState.success(occupations.getData());
    }
}
