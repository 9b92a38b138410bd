/*
 * Fetches the server's version information with a blocking Volley POST and turns the outcome into
 * a single DataGatherState. observeUpdate wraps requestVersion with g_2.a. requestVersion waits on
 * a RequestFuture, so its thread is held until Volley answers. A request failure becomes a
 * NetworkException, an unparsable or invalid body becomes a ServerException, and a server-reported
 * error becomes the parsed ErrorResponse or the msg text.
 */
package app.view.update;

import app.garvoVio.model.AppVersionModel;
import app.garvoVio.model.DataGatherState;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.AppUtils;
import app.util.JsonUtil;
import app.util.StringHelper;

import timber.log.Timber;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfoLoader {
    
    public g_2<DataGatherState<AppVersionModel>> observeUpdate() {
        return g_2.a(this::requestVersion);
    }
    
    /**
     * Every exit returns a value built by g_2.a: the no-argument form on interrupt, otherwise one
     * DataGatherState.
     */
    private i_2 requestVersion() {
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future serves as both the success and the error listener, so future.get() either
        // returns the body or throws ExecutionException.
        CookieStringRequest stringRequest = new CookieStringRequest(Request.Method.POST,
            "https://update-host.example/app/version.json",
            future,
            future) {
            
            @Override
            protected Map<String, String> getParams() {
                // Adds the installed version code to whatever params the parent request already
                // supplies.
                Map<String, String> params = super.getParams();
                
                params.put("app_version", String.valueOf(AppUtils.getVersionCodeNumber()));
                
                return params;
            }
        };
        
        RequestManager.getInstance().addRequest(stringRequest);
        String response;
        try {
            response = future.get();
        } catch (InterruptedException ignored) {
            // Restores the interrupt flag so code further up the call stack can still see it.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // Any request error, whatever its cause, is reported as a NetworkException, which the
            // activity shows with the no-argument em.b().
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }
        
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
    
        JSONObject result = JsonUtil.optJSONObject(jsonResponse, "result");
    
        // An error value of 0 marks success; if AppVersionModel.fromJson then returns null, the
        // body is treated as malformed.
        if (JsonUtil.optInt(result, "error") == 0) {
            AppVersionModel data = AppVersionModel.fromJson(result);
            if (data != null) {
                return g_2.a(DataGatherState.success(data));
            } else {
                Timber.w("{result is not valid},response=%s", response);
                return g_2.a(DataGatherState.error(ServerException.create()));
            }
        } else {
            // The fallback order is: a structured errors object first, then a non-empty msg
            // string, then a generic ServerException.
            BaseException errorResponse =
                ErrorResponse.fromJson(JsonUtil.optJSONObject(result, "errors"));
        
            if (errorResponse != null) {
                return g_2.a(DataGatherState.error(errorResponse));
            }
        
            // if "msg" field has a value
            String msg = JsonUtil.optString(result, "msg");
            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }
        
            Timber.w("response is not valid, response=%s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
    }
    
}
