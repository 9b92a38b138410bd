/*
 * A Volley request whose result is the raw response body as bytes, sent with the shared default
 * headers and the session token as its only parameter; responses are never cached.
 */
package app.net;

import app.util.UserSession;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;
import java.util.WeakHashMap;

public class ByteArrayRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;

    public ByteArrayRequest(int method, String url, Response.Listener<byte[]> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        setShouldCache(false);
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns a copy of the DefaultHeaders map, so the shared one is never handed out.
        return DefaultHeaders.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new WeakHashMap<>();
        params.put("_tkn_", UserSession.getToken());
        return params;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The bytes are passed on unchanged, with no decoding or decompression here.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // A 60000 ms timeout with zero retries means a single attempt; the backoff multiplier has
        // no effect without retries.
        return new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
