/*
 * A string request that adds the shared default headers, captures the ARMANGAR session cookie from
 * responses, decompresses gzip bodies and sends the session token as a parameter. The constructor
 * fixes a 20 second, no-retry policy. parseNetworkResponse first scans the headers for the cookie
 * and the encoding, then reads the body line by line. The anonymous subclasses in FirebaseModel
 * extend getParams with their own fields.
 */
package app.net;

import android.util.Log;

import app.util.UserSession;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import app.logging.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;

public class CookieStringRequest extends StringRequest {

    private final String tag = "VolleyStringRequest";

    public CookieStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        configureRetryPolicy();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new WeakHashMap<>();
        // The defaults are added after Volley's headers, so on a shared name the default value
        // wins.
        headers.putAll(super.getHeaders());
        headers.putAll(DefaultHeaders.getHeaders());
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        StringBuilder formatted = new StringBuilder();
        boolean isGzipped = false;
        try {
            Map<String, String> headers = response.headers;
            // Header names are matched in lower case. A failure in this scan is logged below and
            // the body is still read, using whatever encoding was found before the failure.
            for (Map.Entry<String, String> entry : new ArrayList<>(headers.entrySet())) {
                if (entry.getKey().toString().toLowerCase().equals("set-cookie")) {
                    String cookieValue = entry.getValue();
                    // Stores the text from ARMANGAR= up to the next ';'. For example,
                    // "ARMANGAR=abc; Path=/" gives "ARMANGAR=abc". With no ';', everything from that
                    // name to the end of the header is stored.
                    int begin = cookieValue.indexOf("ARMANGAR=");
                    if (begin != -1) {
                        int end = cookieValue.indexOf(";", begin);
                        String cookieStr = cookieValue.substring(begin, end == -1 ? cookieValue.length() : end);
                        UserSession.setCookie(cookieStr);
                        break;
                    }
                } else if (entry.getKey().toString().toLowerCase().equals("content-encoding")) {
                    String encoding = entry.getValue();
                    // Any Content-Encoding containing gzip, such as "gzip" or "x-gzip", selects
                    // the decompressing path.
                    if (encoding == null || encoding.toLowerCase().contains("gzip"))
                        isGzipped = true;
                }
            }
        } catch (Exception e) {
            Log.e(tag, "parseNetworkResponse: " + e);
        }


        // Bytes are decoded with the platform default charset and each line gets "\n" appended, so
        // line breaks become "\n" and a final one is always added: a body "a\r\nb" becomes
        // "a\nb\n".
        try {
            if (isGzipped) {
                GZIPInputStream gzis = new GZIPInputStream(new ByteArrayInputStream(response.data));
                InputStreamReader isr = new InputStreamReader(gzis);
                BufferedReader reader = new BufferedReader(isr, 1024 * 16);

                String line;
                while ((line = reader.readLine()) != null) {
                    formatted.append(line);
                    formatted.append("\n");
                }

                isr.close();
                reader.close();
                gzis.close();

            } else {
                InputStream is = new BufferedInputStream(new ByteArrayInputStream(response.data));
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr, 1024 * 16);

                String line;
                while ((line = reader.readLine()) != null) {
                    formatted.append(line);
                    formatted.append("\n");
                }
                isr.close();
                reader.close();
                is.close();
            }

        } catch (IOException e) {
            // An IOException, such as a body marked gzip that is not valid gzip, becomes a
            // ParseError delivered to the error listener.
            return Response.error(new ParseError(e));
        }

        return Response.success(formatted.toString(), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is made on every call, so subclasses can add entries to what super.getParams
        // returns without affecting other requests.
        Map<String, String> params = new HashMap<>();
        params.put("_tkn_", UserSession.getToken());
        try {
            // only the parameter names are logged so the token stays out of the log
            Logger.log(("p = %s"), params.keySet().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private void configureRetryPolicy() {
        // A 20000 ms initial timeout with zero retries gives one attempt; the constructor applies
        // it, so every instance starts with it.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        setRetryPolicy(defaultRetryPolicy);
    }
}
