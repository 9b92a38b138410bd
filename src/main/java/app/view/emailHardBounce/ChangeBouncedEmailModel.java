/*
 * Posts a new email for a wizard task with Volley and reports the outcome through a
 * ResultCallback. The response and error handlers are static and use only their arguments. Both
 * report failure as a string, where "1" marks a transport error or an unreadable response rather
 * than a server message.
 */
package app.view.emailHardBounce;

import android.util.Log;

import app.garvoVio.model.entityObject.Email;
import app.garvoVio.model.entityObject.YesNo;
import app.garvoVio.model.entityObject.wizard.Wizard;
import app.exception.ErrorResponse;
import app.net.CookieStringRequest;
import app.net.FilteredJsonObject;
import app.net.RequestManager;
import app.util.UserSession;
import app.util.callback.ResultCallback;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;

public class ChangeBouncedEmailModel {

    public void sendBounceAction(Wizard wizard, ResultCallback<Email> resultCallback, String newEmail) {
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST,
                "https://service.example/wizards/action/hardbounce.json",
                response -> ChangeBouncedEmailModel.handleResponse(resultCallback, newEmail, response),
                error -> handleError(resultCallback, error)) {
            @Override
            protected Map<String, String> getParams() {
                // Starts from the base request's params and adds the session token, the wizard's
                // task id and task, and the new address. step and action are fixed values.
                Map<String, String> params = super.getParams();

                params.put("_tkn_", UserSession.getPlainToken());
                params.put("task_id", wizard.getTaskId());
                params.put("task", wizard.getTask());
                params.put("step", "1");
                params.put("action", "submit");
                params.put("email", newEmail);

                return params;
            }
        };

        RequestManager.getInstance().add(request);
    }

    private static void handleResponse(ResultCallback resultCallback, String newEmail, String response) {
        try {
            FilteredJsonObject jsonObject = new FilteredJsonObject(response);
            FilteredJsonObject result = new FilteredJsonObject(jsonObject.getString("result"));

            // A result with no "error" key counts as success, the same as error 0. For example,
            // {"error":2,"msg":"x"} ends in onError("x"). The returned Email is built locally from
            // newEmail with a YesNo of "no", not read from the response.
            if (!result.has("error") || result.getInt("error") == 0) {
                resultCallback.onSuccess(new Email(newEmail, new YesNo("no")));
            } else {

                if (result.has("errors"))
                    resultCallback.onError(new ErrorResponse(result.getJSONObject("errors")).getResponseText());
                else
                    resultCallback.onError(result.getString("msg"));
            }
        } catch (JSONException e) {
            Log.e("ChangeBouncedEmailModel", "onResponse: " + e);
            // A JSONException here includes a missing "result", or a missing "msg" when there are
            // no "errors".
            resultCallback.onError("1");
        }
    }

    private static void handleError(ResultCallback resultCallback, VolleyError error) {
        resultCallback.onError("1");
    }

}
