package app.garvoVio;

import android.text.TextUtils;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Member;
import app.garvoVio.model.entityObject.UserPublication;
import app.garvoVio.model.entityObject.UserPublicationSpec;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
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

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class differs from ProjectApi in two ways. Failed saves and deletes here pass on the
 * server's "errors" or "msg". A missing "result" object is rejected before the error code is read.
 */
public class PublicationApi {

    public static g_2<DataGatherState<UserPublication>> getPublication(final String id) {
        return g_2.a(() -> getPublicationCall(id));
    }

    private static i_2<DataGatherState<UserPublication>> getPublicationCall(final String id) {
        String url = "https://api.example/userPublications/get.json";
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
            return g_2.a(DataGatherState.<UserPublication>error(NetworkException.buildMessage()));
        }
        JSONObject response;
        try {
            response = new JSONObject(rawResponse);
        } catch (JSONException e) {// 当返回的不是json格式时
            Logger.error(e, "response: %s", rawResponse);
            return g_2.a(DataGatherState.<UserPublication>error(ServerException.buildMessage()));
        }

        JSONObject value = JsonUtil.optJSONObject(response, "result");
        // No "error" code is checked. Success depends only on UserPublication.fromJson returning
        // non-null.
        UserPublication publication = UserPublication.fromJson(value);
        if (publication != null) {
            return g_2.a(DataGatherState.success(publication));
        } else {
            return g_2.a(DataGatherState.<UserPublication>error(ServerException.buildMessage()));
        }
    }

    public static g_2<DataGatherState<Boolean>> savePublication(final UserPublication publication) {
        return g_2.a(() -> savePublicationCall(publication));
    }
    private static i_2<DataGatherState<Boolean>> savePublicationCall(final UserPublication publication) {
        String fullUrl;
        String id = publication.getId();
        // Only the exact string "0" selects add.json. A null or empty id goes to edit.json,
        // whereas in ProjectApi an empty id means add.
        if ("0".equals(id)) {
            fullUrl = "https://api.example/userPublications/add.json";
        } else {
            fullUrl = "https://api.example/userPublications/edit.json";
        }

        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, fullUrl, responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();

                // Uses the same "0" rule as the URL choice, so add requests carry no id and edit
                // requests always include one.
                if (!"0".equals(publication.getId())) {
                    params.put("id", publication.getId());
                }

                // The spec is read when Volley builds the body, so the values it holds at send
                // time are what gets sent.
                UserPublicationSpec spec = publication.getSpec();
                params.put("name", spec.getName());
                params.put("publisher", StringHelper.toStringOrEmpty(spec.getPublisher()));
                params.put("url", StringHelper.toStringOrEmpty(spec.getWebUrl()));
                // A missing publish date is sent as an empty string rather than omitted.
                if (spec.getPublishDate() != null) {
                    params.put("publish_date", spec.getPublishDate().getDate());
                } else {
                    params.put("publish_date", "");
                }
                String authorNames = joinAuthorNames(spec.getAuthors());
                params.put("authors", authorNames);
                String description = StringHelper.toStringOrEmpty(spec.getDescription());
                params.put("description", description);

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
        // A missing "result" object counts as a server error before any error code is read.
        if (value == null) {
            return g_2.a(DataGatherState.<Boolean>error(ServerException.buildMessage()));
        }
        int errorCode = JsonUtil.optInt(value, "error");
        if (errorCode == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            // Failure details are tried in order: first structured "errors", then a non-empty
            // "msg", then a generic server error.
            BaseException e = ErrorResponse.fromJson(JsonUtil.optJSONObject(value, "errors"));
            if (e != null) {
                return g_2.a(DataGatherState.<Boolean>error(e));
            } else {
                String msg = JsonUtil.optString(value, "msg");
                if (!StringHelper.isEmpty(msg)) {
                    return g_2.a(DataGatherState.<Boolean>error(new BaseException(msg)));
                } else {
                    return g_2.a(DataGatherState.<Boolean>error(ServerException.buildMessage()));
                }
            }
        }
    }

    public static g_2<DataGatherState<Boolean>> deletePublication(final String id) {
        return g_2.a(() -> deletePublicationCall(id));
    }
    private static i_2<DataGatherState<Boolean>> deletePublicationCall(final String id) {

        String url = "https://api.example/userPublications/delete.json";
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
        // Same rule as in savePublicationCall: without a "result" object the delete is reported as
        // a server error.
        if (value == null) {
            return g_2.a(DataGatherState.<Boolean>error(ServerException.buildMessage()));
        }
        int errorCode = JsonUtil.optInt(value, "error");
        if (errorCode == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            BaseException e = ErrorResponse.fromJson(JsonUtil.optJSONObject(value, "errors"));
            if (e != null) {
                return g_2.a(DataGatherState.<Boolean>error(e));
            } else {
                String msg = JsonUtil.optString(value, "msg");
                if (!StringHelper.isEmpty(msg)) {
                    return g_2.a(DataGatherState.<Boolean>error(new BaseException(msg)));
                } else {
                    return g_2.a(DataGatherState.<Boolean>error(ServerException.buildMessage()));
                }
            }
        }
    }

    /**
     * Builds the "authors" field. An author whose user has a non-empty id contributes that id;
     * otherwise the author's name is used. For example, an author linked to user id "3" plus an
     * unlinked author named "Guest" give "3,Guest". A null or empty list gives "".
     */
    private static String joinAuthorNames(List<Member> authors) {
        if (CollectionUtils.isEmpty(authors)) return "";
        List<String> ups = new LinkedList<>();
        for (Member author : authors) {
            if (author.getUser() != null && StringHelper.isNotEmpty(author.getUser().getId()))
                ups.add(author.getUser().getId());
            else
                ups.add(author.getName());
        }
        return TextUtils.join(",", ups);
    }

}
