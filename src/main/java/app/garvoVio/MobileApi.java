package app.garvoVio;

import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Mobile;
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

import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call in this class follows one shape. It queues a CookieStringRequest, blocks on its
 * RequestFuture, parses the body as JSON, then maps the "result" object to a DataGatherState. A
 * transport failure becomes NetworkException. An unparsable body or an unexplained failure becomes
 * ServerException.
 */
public class MobileApi {

    public static g_2<DataGatherState<Boolean>> addMobile(final String mobile) {
        return g_2.a(() -> addMobileCall(mobile));
    }

    private static i_2<DataGatherState<Boolean>> addMobileCall(final String mobile) {
        String url = "https://api.example/userMobiles/add.json";
        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        // The same future is both the success and the error listener, so get() below receives
        // either the body or the failure.
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                // Adds to the map returned by the base class instead of replacing it, so the base
                // class's entries are kept.
                Map<String, String> params = super.getParams();
                params.put("mobile", StringHelper.toStringOrEmpty(mobile));
                return params;
            }
        };

        // The request must be queued before get(). Otherwise the future never completes and get()
        // waits forever.
        RequestManager.getInstance().add(request);
        String rawResponse;
        try {
            // Blocks the calling thread, with no timeout, until the request succeeds or fails.
            rawResponse = responseFuture.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which the exception cleared, so code higher up this
            // thread can still see it. Unlike the other failure paths, no DataGatherState error is
            // built here.
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            // Any Volley failure arrives wrapped in ExecutionException. Whatever its cause, it is
            // reported as a network error.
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
        // Only an "error" value of exactly 0 counts as success. Any other value, negative ones
        // included, takes the failure path.
        if (errorCode == 0) {
            return g_2.a(DataGatherState.success(true));
        } else {
            // Failure details are tried in a fixed order: first the structured "errors", then a
            // non-empty "msg", then a generic server error.
            BaseException e = ErrorResponse.fromJson(JsonUtil.optJSONObject(value, "errors"));
            if (e != null) {
                return g_2.a(DataGatherState.<Boolean>error(e));
            } else {
                String msg = JsonUtil.optString(value, "msg");
                if (StringHelper.isNotEmpty(msg)) {
                    return g_2.a(DataGatherState.<Boolean>error(new BaseException(msg)));
                } else {
                    Logger.warn("API has error but errors[]=null,msg is empty, "); // 做错误记录
                    return g_2.a(DataGatherState.<Boolean>error(ServerException.buildMessage()));
                }
            }
        }
    }

    public static g_2<DataGatherState<Mobile>> getMobile() {
        return g_2.a(() -> getMobileCall());
    }

    private static i_2<DataGatherState<Mobile>> getMobileCall() {
        String url = "https://api.example/userMobiles/get.json";
        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, responseFuture, responseFuture);
        RequestManager.getInstance().add(request);

        String rawResponse;
        try {
            rawResponse = responseFuture.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.<Mobile>error(NetworkException.buildMessage()));
        }
        JSONObject response;
        try {
            response = new JSONObject(rawResponse);
        } catch (JSONException e) {// 当返回的不是json格式时
            Logger.error(e, "response: %s", rawResponse);
            return g_2.a(DataGatherState.<Mobile>error(ServerException.buildMessage()));
        }

        JSONObject value = JsonUtil.optJSONObject(response, "result");
        // No "error" code is checked here. Success depends only on Mobile.fromJson returning
        // non-null for the result object.
        Mobile result = Mobile.fromJson(value);
        if (result != null) {
            return g_2.a(DataGatherState.success(result));
        } else {
            return g_2.a(DataGatherState.<Mobile>error(ServerException.buildMessage()));
        }
    }

    public static g_2<DataGatherState<Boolean>> sendSmsCode() {
        return g_2.a(() -> sendSmsCall());
    }

    private static i_2<DataGatherState<Boolean>> sendSmsCall() {
        // This shares reset.json with receiveSmsCall. Only the "method" parameter tells the two
        // actions apart.
        String url = "https://api.example/userMobiles/reset.json";
        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("method", "send_sms");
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
            BaseException e = ErrorResponse.fromJson(JsonUtil.optJSONObject(value, "errors"));
            if (e != null) {
                return g_2.a(DataGatherState.<Boolean>error(e));
            } else {
                String msg = JsonUtil.optString(value, "msg");
                if (StringHelper.isNotEmpty(msg)) {
                    return g_2.a(DataGatherState.<Boolean>error(new BaseException(msg)));
                } else {
                    Logger.warn("Invalid response: %s", rawResponse);
                    return g_2.a(DataGatherState.<Boolean>error(ServerException.buildMessage()));
                }
            }
        }
    }

    public static g_2<DataGatherState<MobileVerificationDataModel>> receiveSmsCode() {
        return g_2.a(() -> receiveSmsCall());
    }

    private static i_2<DataGatherState<MobileVerificationDataModel>> receiveSmsCall() {
        String url = "https://api.example/userMobiles/reset.json";
        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("method", "receive_sms");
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
            return g_2.a(DataGatherState.<MobileVerificationDataModel>error(NetworkException.buildMessage()));
        }
        JSONObject response;
        try {
            response = new JSONObject(rawResponse);
        } catch (JSONException e) {// 当返回的不是json格式时
            Logger.error(e, "response: %s", rawResponse);
            return g_2.a(DataGatherState.<MobileVerificationDataModel>error(ServerException.buildMessage()));
        }

        JSONObject value = JsonUtil.optJSONObject(response, "result");
        int errorCode = JsonUtil.optInt(value, "error");
        if (errorCode == 0) {
            // On success, pin and num are read from the "d" object nested inside result, not from
            // result itself.
            JSONObject data = JsonUtil.optJSONObject(value, "d");
            int pin = JsonUtil.optInt(data, "pin");
            String num = JsonUtil.optString(data, "num");
            return g_2.a(DataGatherState.success(MobileVerificationDataModel.builder().pin(pin).num(num).build()));
        } else {
            BaseException e = ErrorResponse.fromJson(JsonUtil.optJSONObject(value, "errors"));
            if (e != null) {
                return g_2.a(DataGatherState.<MobileVerificationDataModel>error(e));
            } else {
                String msg = JsonUtil.optString(value, "msg");
                if (StringHelper.isNotEmpty(msg)) {
                    return g_2.a(DataGatherState.<MobileVerificationDataModel>error(new BaseException(msg)));
                } else {
                    Logger.warn("Invalid response: %s", rawResponse);
                    return g_2.a(DataGatherState.<MobileVerificationDataModel>error(ServerException.buildMessage()));
                }
            }
        }
    }

    public static g_2<DataGatherState<Boolean>> activateMobile(final String pin) {
        return g_2.a(() -> activateMobileCall(pin));
    }

    private static i_2<DataGatherState<Boolean>> activateMobileCall(final String pin) {
        String url = "https://api.example/userMobiles/active.json";
        RequestFuture<String> responseFuture = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, url, responseFuture, responseFuture) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                params.put("method", "send_sms");
                // String.valueOf on a null pin sends the four-letter text "null", not an empty
                // value.
                params.put("pin", String.valueOf(pin));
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
            BaseException e = ErrorResponse.fromJson(JsonUtil.optJSONObject(value, "errors"));
            if (e != null) {
                return g_2.a(DataGatherState.<Boolean>error(e));
            } else {
                String msg = JsonUtil.optString(value, "msg");
                if (StringHelper.isNotEmpty(msg)) {
                    return g_2.a(DataGatherState.<Boolean>error(new BaseException(msg)));
                } else {
                    Logger.warn("Invalid response: %s", rawResponse);
                    return g_2.a(DataGatherState.<Boolean>error(ServerException.buildMessage()));
                }
            }
        }
    }
}
