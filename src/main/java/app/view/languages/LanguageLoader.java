/*
 * Fetches the language list with Volley and turns the JSON reply into a DataGatherState of
 * Language objects. load hands fetchLanguages to g_2.a; fetchLanguages posts a CookieStringRequest
 * through RequestManager, blocks on a RequestFuture for the reply, and wraps a success or error
 * state in g_2.a.
 */
package app.view.languages;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Language;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageLoader {

    public static g_2<DataGatherState<List<Language>>> load() {
        return g_2.a(LanguageLoader::fetchLanguages);
    }

    private static i_2 fetchLanguages() {
        //requesting
        final RequestFuture<String> requestFuture = RequestFuture.newFuture();
        final String url = "https://api-host.example/suggestions/languages.json";
        final Request<String> request =
                new CookieStringRequest(Request.Method.POST, url, requestFuture, requestFuture);
        RequestManager.getInstance().add(request);
        //receiving result and returning object
        try {
            // get blocks the calling thread until Volley delivers the response or an error.
            String response = requestFuture.get();
            final JSONObject rootObject;
            try {
                rootObject = new JSONObject(response);
            } catch (JSONException ex) {
                Logger.logException(ex, response);
                return g_2.a(DataGatherState.error(ServerException.buildMessage()));
            }
            // A reply without a result array is reported as a server error, not as an empty list.
            JSONArray languagesJson = JsonUtil.optJSONArray(rootObject, "result");
            if (languagesJson == null) {
                return g_2.a(DataGatherState.error(ServerException.buildMessage()));
            }
            List<Language> languages = new ArrayList<>(languagesJson.length());
            final int size = languagesJson.length();
            for (int i = 0; i < size; i++) {
                Language language = Language.fromJson(JsonUtil.getJSONObjectAt(languagesJson, i));
                // Entries that Language.fromJson returns as null are skipped, so 5 entries with 1
                // bad one yield 4 languages.
                if (language != null) {
                    languages.add(language);
                }
            }
            return g_2.a(DataGatherState.success(languages));
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }
    }
}
