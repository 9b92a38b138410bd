/*
 * Fetches skill suggestions matching a query from the server as a list of Skill. fetchSkills hands
 * requestSkills to g_2.a. requestSkills queues a POST with a fixed limit and the optional query,
 * blocks on the RequestFuture for the body, and maps network and parse failures to error states.
 * Any reply that parses as JSON is a success, even with no skills.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Skill;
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
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillService {

    public static g_2<DataGatherState<List<Skill>>> fetchSkills(String query) {
        return g_2.a(() -> requestSkills(query));
    }

    private static i_2 requestSkills(String query) {
        final RequestFuture<String> responseFuture = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(1 /* POST */, "https://jobs.example/suggestions/skills.json",
                responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                // A limit of 100 is sent with every request, whatever the query.
                params.put("limit", String.valueOf(100));
                // query must be non-null because isEmpty is called on it. An empty query sends no
                // query parameter, and unlike PositionService the text is not trimmed.
                if (!query.isEmpty()) {
                    params.put("query", query);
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
        } catch (JSONException e) {
            Timber.e(e, "response cannot cast to JSON: %s", rawResponse);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }
        final JSONArray skills = JsonUtil.optJSONArray(response, "result");
        // The list starts empty, so a missing result array still gives success with no skills,
        // without the early return the other services use.
        List<Skill> skillList = new ArrayList<>();
        if (skills != null) {
            final int responseSize = skills.length();

            for (int i = 0; i < responseSize; i++) {
                final JSONObject jsonObject = JsonUtil.getJSONObjectAt(skills, i);
                final Skill skill = Skill.fromJson(jsonObject);
                // Entries that Skill.fromJson cannot build are skipped instead of failing the
                // list.
                if(skill == null) continue;
                skillList.add(skill);
            }
        }

        return g_2.a(DataGatherState.success(skillList));
    }
}
