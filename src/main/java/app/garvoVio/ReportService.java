/*
 * Sends a user complaint, together with app and device details, to the support report endpoint.
 * The reply becomes a DataGatherState holding true or an error. sendReport hands requestReport to
 * g_2.a, and requestReport queues a POST and blocks on the RequestFuture. It then reads
 * result.error and, when that is non-zero, tries the errors object, then the msg text, then a
 * generic server error, in that order.
 */
package app.garvoVio;

import app.garvoVio.model.Complaint;
import app.garvoVio.model.DataGatherState;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.AppUtils;
import app.util.JsonUtil;

import timber.log.Timber;

import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportService {

    public static g_2<DataGatherState<Boolean>> sendReport(Complaint complaint) {
        return g_2.a(() -> requestReport(complaint));
    }

    private static i_2 requestReport(Complaint complaint) {
        final RequestFuture<String> responseFuture = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(1 /* POST */, "https://jobs.example/supports/report.json",
                responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                // Besides the complaint's contact and text, the form carries the app version code,
                // the Android SDK level and the device name. The SDK level is turned into a string
                // because every form value here is a String.
                Map<String, String> params = super.getParams();
                params.put("user", complaint.getContact());
                params.put("message", complaint.getDescription());
                params.put("appVersion", AppUtils.getVersionCode());
                params.put("androidApiVersion", Integer.toString(AppUtils.getSdkVersion()));
                params.put("deviceName", AppUtils.getDeviceName());
                return params;
            }
        };
        RequestManager.getInstance().add(request);
        final String rawResponse;

        try {
            rawResponse = responseFuture.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // Keeps the interrupt flag set and returns g_2.a() without a DataGatherState.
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
        final int errorValue = JsonUtil.optInt(result, "error");
        // Zero in result.error is the only success signal; the errors and msg fields are read only
        // when it is non-zero.
        if (errorValue == 0) {
            return g_2.a(DataGatherState.success(true));
        }

        final BaseException errorResponse = ErrorResponse.fromJson(JsonUtil.optJSONObject(result, "errors"));
        if (errorResponse != null) {
            return g_2.a(DataGatherState.error(errorResponse));
        }

        final String errorMessage = JsonUtil.optString(result, "msg");
        // isNotBlank rejects whitespace-only text, so a msg of spaces falls through to the generic
        // server error.
        if (StringUtils.isNotBlank(errorMessage)) {
            return g_2.a(DataGatherState.error(new BaseException(errorMessage)));
        }

        return g_2.a(DataGatherState.error(ServerException.buildMessage()));
    }
}
