/*
 * Performs the network side of the resume screen: fetching the template list and downloading a
 * resume PDF built from one template and the chosen options. Both requests are queued with
 * RequestManager and then waited on through a RequestFuture, so each call blocks its thread until
 * the response arrives. Network, parse and file failures come back as DataGatherState errors. The
 * downloaded bytes are saved in the public Downloads folder and returned as a uri.
 */
package app.view.resumeList;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.application.ArmangarApplication;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.ResumeTemplate;
import app.exception.ErrorMapper;
import app.exception.LowResumeProgressException;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.ByteArrayRequest;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.armangar.app.armangar.R;

import io.reactivex.g_2;
import io.reactivex.i_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class ResumeTemplateService {

    public static g_2<DataGatherState<List<ResumeTemplate>>> loadTemplates() {
        return g_2.a(ResumeTemplateService::fetchTemplates);
    }

    private static i_2 fetchTemplates() {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, "https://resume-app.example/cvs2/templates.json", future, future);
        RequestManager.getInstance().add(request);
        String responseStr;
        JSONObject json;
        try {
            // future.get blocks until Volley delivers the response or the error, so this must run
            // off the main thread.
            responseStr = future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers up the stack can still see that the thread
            // was interrupted.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // Any request failure, whatever its cause, is reported as a network error.
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }
        try {
            json = new JSONObject(responseStr);
        } catch (JSONException e) {
            Timber.e(e, "response: %s", responseStr);
            // A body that is not JSON is logged with its text and reported as a server error.
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        JSONObject result = JsonUtil.optJSONObject(json, "result");
        int active = JsonUtil.optInt(result, "active");
        // An active value of 0 is reported as LowResumeProgressException instead of a list.
        if (active == 0)
            return g_2.a(DataGatherState.error(LowResumeProgressException.create()));
        List<ResumeTemplate> list;
        JSONArray jsonArray = JsonUtil.optJSONArray(result, "templates");
        // A missing templates array counts as success with an empty list, not as an error.
        if (jsonArray == null) {
            list = new ArrayList<>(0);
            return g_2.a(DataGatherState.success(list));
        }
        int n = jsonArray.length();
        list = new LinkedList<>();
        for (int i = 0; i < n; i++) {
            ResumeTemplate template = ResumeTemplate.fromJson(JsonUtil.getJSONObjectAt(jsonArray, i));
            // Entries that ResumeTemplate.fromJson turns into null are skipped, e.g. an array of 5
            // with one bad entry yields 4 templates.
            if (template != null)
                list.add(template);
        }

        return g_2.a(DataGatherState.success(list));
    }

    public static g_2<DataGatherState<Uri>> downloadResume(String templateId, DownloadResumeParam param) {
        return g_2.a(() -> saveResumeFile(templateId, param));
    }

    private static i_2 saveResumeFile(String templateId, DownloadResumeParam param) {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        int cnt = 1;
        String name;
        File file;
        // first free name among resume1.pdf, resume2.pdf, ...
        while (true) {
            name = "resume#.pdf".replace("#", String.valueOf(cnt));
            file = new File(dir + "/" + name);
            // E.g. with resume1.pdf and resume2.pdf present, the loop stops at cnt 3 and the
            // target is resume3.pdf; the name is picked before the download starts.
            if (!file.exists())
                break;
            cnt++;
        }

        RequestFuture<byte[]> future = RequestFuture.newFuture();
        // The anonymous subclass adds the download options to the form parameters supplied by the
        // base request.
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, templateId, future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = super.getParams();
                // Keys from param.toMap replace any base parameter with the same name.
                map.putAll(param.toMap());
                return map;
            }
        };
        RequestManager.getInstance().add(request);
        byte[] bytes;
        try {
            bytes = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            Timber.e(e);
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        try {
            // A null body is reported as an unknown error, and no file is written.
            if (bytes != null) {
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    outputStream.write(bytes);
                } finally {
                    // The stream is closed even when write fails; that failure then falls to the
                    // outer catch.
                    outputStream.close();
                }
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Context applicationContext = ArmangarApplication.getInstance();
                    String providerName = ArmangarApplication.getInstance().getString(R.string.file_provider);
                    uri = FileProvider.getUriForFile(applicationContext, providerName, file);
                } else {
                    uri = Uri.fromFile(file);
                }

                return g_2.a(DataGatherState.success(uri));
            } else {
                return g_2.a(DataGatherState.error(ErrorMapper.unknownError()));
            }
        } catch (Exception e) {
            // Any failure while writing the file or building the uri becomes an unknown error.
            return g_2.a(DataGatherState.error(ErrorMapper.unknownError()));
        }
    }

}
