package app.garvoVio;

import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.EmploymentJob;
import app.garvoVio.model.MoreItem;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;
import app.util.StringHelper;
import app.view.mvi.MviDataModel;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * Job ads: the paged list, one job, the favorite mark and applying. Every call is a POST to
 * jobs/&lt;action&gt;.json; the reply's result carries error 0 on success and the jobs in the
 * shape EmploymentJob.fromJson reads. Failed requests give NetworkException, an unreadable body
 * ServerException, and an error reply its errors, its msg or ServerException, in that order.
 */
public final class JobBusinessLogic {

    private static final String JOBS_URL = "https://jobs.example/jobs/";

    private JobBusinessLogic() {
    }

    /**
     * One page of jobs, pages counted from 1: result.jobs with result.paging {total, page, limit}.
     */
    public static g_2<DataGatherState<MviDataModel>> getJobsPage(final int page) {
        return g_2.a(() -> requestJobsPage(page));
    }

    /**
     * One job by its id: result.job.
     */
    public static g_2<DataGatherState<EmploymentJob>> getJob(final int id) {
        return g_2.a(() -> requestJob("view", id));
    }

    /**
     * Applies for the job: result.job is the job as it stands after applying.
     */
    public static g_2<DataGatherState<EmploymentJob>> applyForJob(final EmploymentJob job) {
        return g_2.a(() -> requestJob("apply", job.getId()));
    }

    /**
     * Sends the opposite of the job's favorite mark; the data is the mark the server now holds,
     * result.favorite (1 or 0).
     */
    public static io.reactivex.q<DataGatherState<Boolean>> toggleFavorite(final EmploymentJob job) {
        return io.reactivex.q.a((Callable<io.reactivex.s<? extends DataGatherState<Boolean>>>) () -> requestToggleFavorite(job));
    }

    private static i_2 requestJobsPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        JSONObject result;
        try {
            result = post("index", params);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (BaseException e) {
            return g_2.a(DataGatherState.error(e));
        }

        List<EmploymentJob> list = new ArrayList<>();
        JSONArray jobs = JsonUtil.optJSONArray(result, "jobs");
        if (jobs != null) {
            for (int i = 0, size = jobs.length(); i < size; i++) {
                EmploymentJob job = EmploymentJob.fromJson(JsonUtil.getJSONObjectAt(jobs, i));
                if (job != null) {
                    list.add(job);
                }
            }
        }
        MviDataModel model = MviDataModel.builder()
                .moreItem(MoreItem.fromJson(JsonUtil.optJSONObject(result, "paging")))
                .list(list)
                .build();
        return g_2.a(DataGatherState.success(model));
    }

    private static i_2 requestJob(String action, int id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));

        JSONObject result;
        try {
            result = post(action, params);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (BaseException e) {
            return g_2.a(DataGatherState.error(e));
        }

        EmploymentJob job = EmploymentJob.fromJson(JsonUtil.optJSONObject(result, "job"));
        if (job == null) {
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
        return g_2.a(DataGatherState.success(job));
    }

    private static io.reactivex.s requestToggleFavorite(EmploymentJob job) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(job.getId()));
        params.put("favorite", job.isFavorite() ? "0" : "1");

        JSONObject result;
        try {
            result = post("favorite", params);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return io.reactivex.q.a();
        } catch (BaseException e) {
            return io.reactivex.q.a(DataGatherState.error(e));
        }
        return io.reactivex.q.a(DataGatherState.success(JsonUtil.optInt(result, "favorite") == 1));
    }

    /**
     * Posts the params to jobs/&lt;action&gt;.json and waits for the reply, so it must not run on
     * the main thread. Gives the reply's result object when its error is 0.
     */
    private static JSONObject post(String action, final Map<String, String> extraParams)
            throws BaseException, InterruptedException {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, JOBS_URL + action + ".json", future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.putAll(extraParams);
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (ExecutionException e) {
            throw NetworkException.create();
        }

        JSONObject jResult;
        try {
            jResult = JsonUtil.optJSONObject(new JSONObject(response), "result");
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            throw ServerException.create();
        }
        if (jResult == null) {
            throw ServerException.create();
        }

        if (JsonUtil.optInt(jResult, "error") != 0) {
            BaseException exception = ErrorResponse.fromJson(JsonUtil.optJSONObject(jResult, "errors"));
            if (exception != null) {
                throw exception;
            }
            String msg = JsonUtil.optString(jResult, "msg");
            if (StringHelper.isNotEmpty(msg)) {
                throw new BaseException(msg);
            }
            throw ServerException.create();
        }
        return jResult;
    }
}
