/*
 * Sends a violation report over Volley and turns the reply into a ReportViolationCallback call.
 * submitReport adds the user, type and description to the request's parameters, tags the request
 * and queues it through RequestManager. The JSON reply is read in parseResponse, and a request
 * failure goes to onRequestError.
 */
package app.view.reportViolation;

import app.net.CookieStringRequest;
import app.net.FilteredJsonObject;
import app.net.RequestManager;

import com.android.volley.VolleyError;

import java.util.Map;

public class ReportViolationModelImpl implements ReportViolationContract.Model {

    private static final String REPORT_VIOLATION_URL = "https://app.example/supports/violation.json";
    /**
     * Tag set on every request from this model, so the queue can identify them as a group.
     */
    private String requestTag;

    public ReportViolationModelImpl() {
        requestTag = "ReportViolationModel";
    }


    @Override
    public void submitReport(String userId,
                             final String type,
                             final String description,
                             final ReportViolationCallback callback) {
        String url = REPORT_VIOLATION_URL;
        CookieStringRequest stringRequest = new CookieStringRequest(
                1,
                url,
                response -> ReportViolationModelImpl.parseResponse(callback, response),
                error -> ReportViolationModelImpl.onRequestError(callback, error)
        ) {
            @Override
            protected Map<String, String> getParams() {
                // The three form fields are added on top of the parameters the parent request
                // already supplies.
                Map<String, String> params = super.getParams();
                params.put("user", userId);
                params.put("type", type);
                params.put("description", description);
                return params;
            }
        };
        stringRequest.setTag(requestTag);
        RequestManager.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Expects a result object. An error of 0 passes result.msg to onSuccess; any other value
     * passes it to onError. A reply that cannot be parsed or lacks these keys reports the code
     * "1", which the sheet shows as a network error.
     */
    private static void parseResponse(ReportViolationCallback callback, String response) {
        try {
            FilteredJsonObject filteredJsonObject = new FilteredJsonObject(response);
            if (filteredJsonObject.getJSONObject("result").getInt("error") == 0)
                callback.onSuccess(filteredJsonObject.getJSONObject("result").getString("msg"));
            else
                callback.onError(filteredJsonObject.getJSONObject("result").getString("msg"));
        } catch (Exception e) {
            callback.onError("1");
        }
    }

    /**
     * Every request failure collapses to the same code "1" as an unreadable reply; the error
     * itself is not used.
     */
    private static void onRequestError(ReportViolationCallback callback, VolleyError error) {
        callback.onError("1");
    }

}
