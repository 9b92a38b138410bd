/*
 * Uploads a bitmap as the user's profile image and reports the outcome as a DataGatherState of
 * User. uploadAvatar encodes the bitmap as Base64, and uploadIfNotEmpty turns an empty encoding
 * into a retry error. uploadPhoto2 queues the request on RequestManager, waits on a Volley
 * RequestFuture for the reply, and maps the JSON body to a success or error state. The thread that
 * reaches uploadPhoto2 stays blocked until the request finishes.
 */
package app.view.avatar;

import android.graphics.Bitmap;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.User;
import app.exception.BaseException;
import app.exception.ExceptionBuilder;
import app.exception.NetworkException;
import app.exception.RetryException;
import app.exception.ServerException;
import app.exception.UploadAvatarException;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.AppUtils;
import app.util.JsonUtil;
import app.util.StringHelper;

import com.android.volley.toolbox.RequestFuture;

import io.reactivex.c.e;
import io.reactivex.q;
import io.reactivex.s;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public class AvatarUploader {

    public static q<DataGatherState<User>> uploadAvatar(Bitmap bitmap) {
        // The encoding runs on the caller's thread as soon as uploadAvatar is called, because Java
        // evaluates this argument before q.a receives it.
        return q.a(AppUtils.bitmapToBase64(bitmap, 90)).a((e<String, s<? extends DataGatherState<User>>>) base64 -> uploadIfNotEmpty(base64));
    }

    /**
     * An encoding that StringHelper.isNotEmpty rejects never reaches the network and yields a
     * RetryException state.
     */
    private static s uploadIfNotEmpty(String base64) {
        return StringHelper.isNotEmpty(base64) ?
                uploadPhoto2(base64) :
                q.a(DataGatherState.error(RetryException.create()));
    }

    private static q<DataGatherState<User>> uploadPhoto2(final String base64) {
        RequestFuture future = RequestFuture.newFuture();
        // One future serves as both the response listener and the error listener, so either
        // outcome completes it.
        CookieStringRequest setProfileImageRequest = new CookieStringRequest(
                1, "https://api.example/users/setImage.json", future, future
        ) {
            // request parameters: adds the Base64 encoded image
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("image", base64);
                return params;
            }
        };

        RequestManager.getInstance().add(setProfileImageRequest);

        String json;
        try {
            json = (String) future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see that the thread was
            // interrupted.
            Thread.currentThread().interrupt();
            return q.a();
        } catch (ExecutionException e) {
            return q.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            Timber.e(e1);
            return q.a(DataGatherState.error(ServerException.create()));
        }

        // With a non-zero "error", the server's "msg" is shown as it is:
        // {"result":{"error":3,"msg":"Too large"}} gives a BaseException "Too large". An empty msg
        // or a missing "result" object gives a ServerException instead.
        JSONObject result = JsonUtil.optJSONObject(jsonObject, "result");
        if (result != null) {
            if (JsonUtil.optInt(result, "error") == 0) {
                JSONObject d = JsonUtil.optJSONObject(result, "d");
                if (d != null) {
                    User user = User.fromJson(d);
                    if (user != null) {
                        return q.a(DataGatherState.success(user));
                    }
                    Timber.w("The 'result' of uploadPhoto() returns User as 'd' but there is some errors");
                    // A "d" that User.fromJson cannot parse is handled like a missing one, as an
                    // UploadAvatarException bundled with a RetryException.
                    return q.a(DataGatherState.error(ExceptionBuilder.builder().add(UploadAvatarException.create()).add(RetryException.create()).build()));
                }
                Timber.w("The 'result' of uploadPhoto() did not return User as 'd'");
                return q.a(DataGatherState.error(ExceptionBuilder.builder().add(UploadAvatarException.create()).add(RetryException.create()).build()));

            } else {
                String errorMessage = JsonUtil.optString(result, "msg");
                if (StringHelper.isNotEmpty(errorMessage)) {
                    return q.a(DataGatherState.error(new BaseException(errorMessage)));
                }
                Timber.w("The result of uploadPhoto() has error but 'msg' is null, '%s'", result);
                return q.a(DataGatherState.error(ServerException.create()));
            }
        } else {
            Timber.w("The result of uploadPhoto() is null");
            return q.a(DataGatherState.error(ServerException.create()));
        }
    }

}
