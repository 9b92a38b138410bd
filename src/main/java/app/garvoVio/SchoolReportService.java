/*
 * Submits a school report (school name and description) to the support endpoint and turns the
 * reply into a DataGatherState holding true or an error. sendSchoolReport hands
 * requestSchoolReport to g_2.a. requestSchoolReport queues a POST, blocks on the RequestFuture,
 * parses the body, and then checks result.errors before result.error.
 */
package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.ReportSchoolModel;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;
import app.util.StringHelper;

import timber.log.Timber;

import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolReportService {

    public static g_2<DataGatherState<Boolean>> sendSchoolReport(ReportSchoolModel reportSchoolModel) {
        return g_2.a(() -> requestSchoolReport(reportSchoolModel));
    }

    private static i_2 requestSchoolReport(final ReportSchoolModel model) {
        final RequestFuture<String> responseFuture = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(1 /* POST */, "https://jobs.example/supports/school-report.json",
                responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("school", model.getSchoolName());
                // The description goes through toStringOrEmpty, while the school name is put as it
                // is.
                params.put("message", StringHelper.toStringOrEmpty(model.getDescription()));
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
        final JSONObject errors = JsonUtil.optJSONObject(result, "errors");
        // Unlike the other services, the errors object is checked before result.error. If errors
        // is present, the call fails even when error is 0.
        if(errors != null) {
            return g_2.a(DataGatherState.error(ErrorResponse.fromJson(errors)));
        }

        if(JsonUtil.optInt(result, "error") == 0) {
            return g_2.a(DataGatherState.success(true));
        }
        // A non-zero error with no errors object always fails, carrying whatever text
        // JsonUtil.optString returns for msg, blank or not.
        final String errorMessage = JsonUtil.optString(result, "msg");
        return g_2.a(DataGatherState.error(new BaseException(errorMessage)));
    }
}
