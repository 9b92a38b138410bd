package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.exception.BaseException;
import app.exception.ErrorMapper;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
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
public class UserSkillApi {

    /**
     * Deletes {@link UserSkill} with given id.
     * @param id of user skill
     * @return result of operation
     */
    public static g_2<DataGatherState<Boolean>> deleteSkill(final int id) {
        // The worker posts the skill id and blocks its thread until the server replies.
        return g_2.a(() -> buildDeleteSkillRequest(id));
    }

    private static i_2 buildDeleteSkillRequest(int id) {
        final RequestFuture<String> future = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example" + "/userSkills/delete.json", future, future) {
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
            // Restores the interrupt flag and returns g_2.a() without a DataGatherState, so no
            // error is reported for an interruption.
            return g_2.a();
        } catch (ExecutionException e) {
            // Any Volley failure is reported with the generic network message.
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            // Only the parse exception is logged here, not the response body.
            Timber.e(e);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        final JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");
        // The result code alone decides success; a reply without "errors" or "msg" on failure ends
        // in the logged generic error.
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
            // maybe a msg comes with it
            final String msg = JsonUtil.optString(result, "msg");
            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }

            // The full response is logged because neither "errors" nor "msg" explained the nonzero
            // code.
            Timber.w("mis-handling error(s) in server side, response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }
    }

    /**
     * Save {@link UserSkill}. This can be used to create new skill or update an existing one
     * @param userSkill of a user
     * @return result of operation
     */
    public static g_2<DataGatherState<Boolean>> saveSkill(final UserSkill userSkill) {
        // Add or edit is chosen inside the worker from userSkill.getId().
        return g_2.a(() -> buildSaveSkillRequest(userSkill));
    }

    private static i_2 buildSaveSkillRequest(final UserSkill userSkill) {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request;

        String API_URL = "https://app.example";
        // An id of 0 means a new entry, posted to add.json; any other id goes to edit.json and is
        // also sent as "id".
        if (userSkill.getId() == 0) {
            API_URL += "/userSkills/add.json";
        } else {
            API_URL += "/userSkills/edit.json";
        }

        request = new CookieStringRequest(Request.Method.POST, API_URL, future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                final int id = userSkill.getId();
                final int skillId = userSkill.getSpec().getSkill().getId();
                if (id != 0) {
                    //edit
                    params.put("id", String.valueOf(id));
                }
                // A known skill is sent by id, an unknown one by name: skill id 7 posts "skill"=7,
                // while skill id 0 posts the skill's name in "skill".
                if (skillId != 0) {
                    params.put("skill", String.valueOf(skillId));
                } else {
                    params.put("skill", userSkill.getSpec().getSkill().getName());
                }
                params.put("proficiency", String.valueOf(userSkill.getSpec().getProficiency()));

                // "skill_" always carries the skill name, whether or not "skill" already holds the
                // id.
                params.put("skill_", userSkill.getSpec().getSkill().getName());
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
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        final JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");
        // Same decision as deleting: code 0 is success, otherwise the error fallbacks below apply.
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
            // maybe something msg came with result
            final String msg = JsonUtil.optString(result, "msg");
            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }
            // Reached only when the server gave a nonzero code with neither "errors" nor a "msg".
            Timber.w("mis-handling error(s) in server side, response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }
    }

    /**
     * Get a user's skill
     * @param id skill id
     * @return an {@link UserSkill} object
     */
    public static g_2<DataGatherState<UserSkill>> fetchSkill(final int id) {
        // The worker returns the parsed UserSkill on success, or an error state.
        return g_2.a(() -> buildFetchSkillRequest(id));
    }

    private static i_2 buildFetchSkillRequest(int id) {
        final RequestFuture<String> future = RequestFuture.newFuture();
        final CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://app.example" + "/userSkills/get.json", future, future) {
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
            // A request failure gives the network message, as in the other workers of this class.
            return g_2.a(DataGatherState.error(NetworkException.buildMessage()));
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            Timber.e(e, "response :%s", response);
            return g_2.a(DataGatherState.error(ServerException.buildMessage()));
        }

        final JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");
        // UserSkill.fromJson decides validity; a missing or unusable "result" yields null.
        final UserSkill us = UserSkill.fromJson(result);

        if (us != null) {

            return g_2.a(DataGatherState.success(us));
        } else {

            // A skill that could not be built is reported through ErrorMapper rather than
            // ServerException, unlike the parse failure above.
            return g_2.a(DataGatherState.error(ErrorMapper.buildMessage()));
        }
    }
}
