package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Score;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.RetryException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;
import app.util.StringHelper;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

@SuppressWarnings("unchecked")
public class UserScoreApi {

    /**
     * Get a particular user score
     * @param id user's score id
     * @return the requested score
     */
    public static g_2<DataGatherState<Score>> fetchScore(final int id) {
        // The worker sends the request and waits on its thread until the reply arrives.
        return g_2.a(() -> buildGetScoreRequest(id));

    }

    private static i_2 buildGetScoreRequest(int id) {

        final RequestFuture<String> future = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example" + "/userScores/get.json", future, future) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = super.getParams();
                // The score id is the only parameter; the server identifies the record from it.
                params.put("id", String.valueOf(id));

                return params;
            }
        };

        RequestManager.getInstance().addToRequestQueue(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // Restores the interrupt flag, then returns g_2.a() with no DataGatherState rather
            // than an error state.
            return g_2.a();
        } catch (ExecutionException e) {
            // Request failures in this class map to the retry message, hinting to the caller that
            // trying again may help.
            return g_2.a(DataGatherState.error(RetryException.buildMessage()));
        }

        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        // Score.fromJson decides validity: a missing or unusable "result" gives null and the
        // generic server error below.
        final JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");

        Score score = Score.fromJson(result);
        if (score != null) {

            return g_2.a(DataGatherState.success(score));
        }

        return g_2.a(DataGatherState.error(ServerException.buildMessage()));
    }

    /**
     * Save score. This can be used to create new score or update an existing one
     * @param score score to create or update
     * @return result of the operation
     */
    public static g_2<DataGatherState<Boolean>> saveScore(final Score score) {
        // Whether this creates or edits is decided inside the worker from score.getId().
        return g_2.a(() -> buildSaveScoreRequest(score));
    }

    private static i_2 buildSaveScoreRequest(final Score score) {
        String API_URL;
        // An id of 0 marks a new score: id 0 posts to add.json without an "id" field, while id 12
        // posts to edit.json with "id"=12.
        if (score.getId() == 0) {
            API_URL = "https://app.example" + "/userScores/add.json";
        } else {
            API_URL = "https://app.example" + "/userScores/edit.json";
        }

        final RequestFuture<String> future = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, API_URL, future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();

                if (score.getId() != 0) {
                    params.put("id", String.valueOf(score.getId()));
                }
                params.put("name", score.getName());
                // Result and description go through StringHelper.toStringOrEmpty so an absent
                // value is posted as an empty field.
                params.put("score", StringHelper.toStringOrEmpty(score.getResult()));
                // A missing date is posted as an empty "score_date"; otherwise the date object's
                // own getDate() string is sent.
                params.put("score_date", score.getDate() == null ? "" : score.getDate().getDate());
                params.put("description", StringHelper.toStringOrEmpty(score.getDescription()));

                return params;
            }
        };

        RequestManager.getInstance().addToRequestQueue(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(RetryException.buildMessage()));
        }

        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        final JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");
        // Without a "result" object the reply is treated as a server error at the end, not as
        // success.
        if (result != null) {
            final int error = JsonUtil.optInt(result, "error");

            // check error code
            if (error == 0) {
                return g_2.a(DataGatherState.success(true));
            } else {
                // check errors
                // maybe meaningful error(s) came from server
                BaseException err = ErrorResponse.fromJson(JsonUtil.optJSONObject(result, "errors"));
                if (err != null) {
                    return g_2.a(DataGatherState.error(err));
                }

                // A plain "msg" is used only when no structured "errors" object was found.
                final String msg = JsonUtil.optString(result, "msg");
                if (StringHelper.isNotEmpty(msg)) {
                    return g_2.a(DataGatherState.error(new BaseException(msg)));
                }

                return g_2.a(DataGatherState.error(ServerException.buildMessage()));
            }
        }

        // Reached only when "result" is absent, since every path inside the check returns.
        return g_2.a(DataGatherState.error(ServerException.buildMessage()));
    }

    /**
     * delete a score
     * @param id user score id
     * @return result of the operation
     */
    public static g_2<DataGatherState<Boolean>> deleteScore(final int id) {
        // Posts only the id; success means the server returned an "error" code of 0.
        return g_2.a(() -> buildDeleteScoreRequest(id));
    }

    private static i_2 buildDeleteScoreRequest(int id) {
        final RequestFuture<String> future = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example" + "/userScores/delete.json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("id", String.valueOf(id));

                return params;
            }
        };

        RequestManager.getInstance().addToRequestQueue(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // As in the other workers of this class, a request failure maps to the retry message.
            return g_2.a(DataGatherState.error(RetryException.buildMessage()));
        }

        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        // Same checking order as saving: "error" code 0 means success, then "errors", then "msg",
        // then the generic message.
        final JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");
        if (result != null) {
            final int error = JsonUtil.optInt(result, "error");

            // now is valid
            if (error == 0) {
                return g_2.a(DataGatherState.success(true));
            } else {
                // check errors
                BaseException err = ErrorResponse.fromJson(JsonUtil.optJSONObject(result, "errors"));
                if (err != null) {
                    return g_2.a(DataGatherState.error(err));
                }
                final String msg = JsonUtil.optString(result, "msg");
                if (StringHelper.isNotEmpty(msg)) {
                    return g_2.a(DataGatherState.error(new BaseException(msg)));
                }
                return g_2.a(DataGatherState.error(ServerException.buildMessage()));
            }
        }

        // A reply with no "result" object is reported as a server error.
        return g_2.a(DataGatherState.error(ServerException.buildMessage()));
    }
}
