package app.garvoVio;

import android.text.TextUtils;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Member;
import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.UserProject;
import app.garvoVio.model.entityObject.UserProjectSpec;
import app.exception.RetryException;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.AppUtils;
import app.util.JsonUtil;
import app.util.StringHelper;

import app.logging.Logger;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request and parsing steps match MobileApi. Here, though, any nonzero error becomes
 * RetryException, and the server's "errors" and "msg" are never read.
 */
public class ProjectApi {

    public static g_2<DataGatherState<UserProject>> getProject(final String id) {
        return g_2.a(() -> getProjectCall(id));
    }

    private static i_2<DataGatherState<UserProject>> getProjectCall(final String id) {
        String url = "https://api.example/userProjects/get.json";
        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("id", id);
                return params;
            }
        };
        RequestManager.getInstance().add(request);

        String rawResponse;
        try {
            rawResponse = responseFuture.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.<UserProject>error(NetworkException.buildMessage()));
        }
        JSONObject response;
        try {
            response = new JSONObject(rawResponse);
        } catch (JSONException e) {// 当返回的不是json格式时
            Logger.error(e, "response: %s", rawResponse);
            return g_2.a(DataGatherState.<UserProject>error(ServerException.buildMessage()));
        }

        JSONObject value = JsonUtil.optJSONObject(response, "result");
        int errorCode = JsonUtil.optInt(value, "error");
        if (errorCode == 0) {
            // Success needs both error 0 and a non-null UserProject parsed from the result object
            // itself.
            UserProject project = UserProject.fromJson(value);
            if (project != null) {
                return g_2.a(DataGatherState.success(project));
            } else {
                return g_2.a(DataGatherState.<UserProject>error(ServerException.buildMessage()));
            }
        } else {
            return g_2.a(DataGatherState.<UserProject>error(RetryException.buildMessage()));
        }
    }

    public static g_2<DataGatherState<Boolean>> saveProject(final UserProject userProject) {
        return g_2.a(() -> saveProjectCall(userProject));
    }
    private static i_2<DataGatherState<Boolean>> saveProjectCall(final UserProject userProject) {

        String fullUrl;
        String id = userProject.getId();
        // Each branch assigns addRequest exactly once. That keeps it effectively final, so the
        // anonymous request below can read it.
        boolean addRequest;
        // An empty id, or one that parses to 0, selects add.json. For example, "", "0" and "00"
        // all add, while "12" edits. A non-numeric id such as "abc" makes Integer.parseInt throw
        // NumberFormatException out of this method before any request is queued.
        if (StringHelper.isEmpty(id) || Integer.parseInt(id) == 0) {
            fullUrl = "https://api.example/userProjects/add.json";
            addRequest = true;
        } else {
            fullUrl = "https://api.example/userProjects/edit.json";
            addRequest = false;
        }

        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, fullUrl, responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body. The spec is therefore
                // read at that moment, not when saveProjectCall starts.
                UserProjectSpec spec = userProject.getSpec();

                Map<String, String> params = super.getParams();
                // The id is sent only for edits; add requests leave it out.
                if (!addRequest)
                    params.put("id", userProject.getId());
                params.put("name", spec.getName());

                // A missing occupation is sent as an empty string, so the "occupation" key is
                // present in both cases.
                if (spec.getOccupation() != null) {
                    params.put("occupation", StringHelper.toStringOrEmpty(spec.getOccupation().getNumber()));
                } else {
                    params.put("occupation", "");
                }

                params.put("url", StringHelper.toStringOrEmpty(spec.getWebUrl()));

                MyDate startDate = spec.getStartDate();
                // Missing dates are sent as empty strings rather than omitted.
                params.put("start_date", startDate != null ? startDate.getDate() : "");
                MyDate endDate = spec.getEndDate();
                params.put("end_date", endDate != null ? endDate.getDate() : "");
                String memberNames = joinMemberNames(spec.getMembers());
                params.put("members", memberNames);
                String description = StringHelper.toStringOrEmpty(spec.getDescription());
                params.put("description", description);
                Logger.debug("prams:"+params.toString());

                return params;
            }
        };
        RequestManager.getInstance().add(request);

        String rawResponse;
        try {
            rawResponse = responseFuture.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.<Boolean>error(NetworkException.buildMessage()));
        }
        JSONObject response;
        try {
            response = new JSONObject(rawResponse);
        } catch (JSONException e) {// 当返回的不是json格式时
            Logger.error(e, "response: %s", rawResponse);
            return g_2.a(DataGatherState.<Boolean>error(ServerException.buildMessage()));
        }

        JSONObject value = JsonUtil.optJSONObject(response, "result");
        int errorCode = JsonUtil.optInt(value, "error");
        if (errorCode == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            // A failed save gives no server detail to the caller, only RetryException.
            return g_2.a(DataGatherState.<Boolean>error(RetryException.buildMessage()));
        }
    }

    public static g_2<DataGatherState<Boolean>> deleteProject(final String id) {
        return g_2.a(() -> deleteProjectCall(id));
    }
    private static i_2<DataGatherState<Boolean>> deleteProjectCall(final String id) {

        String url = "https://api.example/userProjects/delete.json";
        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("id", id);
                return params;
            }
        };
        RequestManager.getInstance().add(request);

        String rawResponse;
        try {
            rawResponse = responseFuture.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.<Boolean>error(NetworkException.buildMessage()));
        }
        JSONObject response;
        try {
            response = new JSONObject(rawResponse);
        } catch (JSONException e) {// 当返回的不是json格式时
            Logger.error(e, "response: %s", rawResponse);
            return g_2.a(DataGatherState.<Boolean>error(ServerException.buildMessage()));
        }

        JSONObject value = JsonUtil.optJSONObject(response, "result");
        int errorCode = JsonUtil.optInt(value, "error");
        if (errorCode == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            return g_2.a(DataGatherState.<Boolean>error(RetryException.buildMessage()));
        }
    }

    /**
     * Builds the "members" field. A member whose user has a usable id contributes that id;
     * otherwise the member's own name is used. For example, one member linked to user id "7" plus
     * an unlinked member named "Guest" give "7,Guest". A null list returns "" early, and an empty
     * list also yields "" from TextUtils.join.
     */
    private static String joinMemberNames(List<Member> members) {
        if (members == null) return "";
        List<String> ups = new LinkedList<>();
        for (Member member : members) {
            // AppUtils.isEmptyValue decides whether the user id counts. When it reports empty, the
            // name is used even though a user is attached.
            if (member.getUser() != null && !AppUtils.isEmptyValue(member.getUser().getId()))
                ups.add(member.getUser().getId());
            else
                ups.add(member.getName());
        }
        return TextUtils.join(",", ups);
    }

}
