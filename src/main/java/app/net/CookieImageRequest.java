/*
 * An image request that also captures the session cookie from the response and sends the session
 * token as a parameter. parseNetworkResponse saves the ARMANGAR cookie to UserSession before
 * ImageRequest decodes the bitmap. A failure in that header scan is only logged, so decoding still
 * runs. Requests are built through the nested builder, which fills in size and format defaults.
 */
package app.net;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import app.util.UserSession;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

public class CookieImageRequest extends ImageRequest {

    private String tag = "VolleyImageRequest";

    public CookieImageRequest(String url, Response.Listener<Bitmap> listener,
                              int maxWidth, int maxHeight,
                              ImageView.ScaleType scaleType,
                              Bitmap.Config decodeConfig,
                              Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener);
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {

        StringBuilder formatted = new StringBuilder();
        try {
            Map<String, String> headers = response.headers;
            // Header names are compared in lower case, so Set-Cookie matches in any casing.
            for (Map.Entry<String, String> entry : new LinkedList<>(headers.entrySet())) {
                // Only the first Set-Cookie carrying ARMANGAR= is stored, from that name up to the
                // next ';'. For example, "x=1; ARMANGAR=abc; Path=/" stores "ARMANGAR=abc". With
                // no ';' after it, everything from that name to the end of the header is stored.
                if (entry.getKey().toString().toLowerCase().equals("set-cookie")) {
                    String cookieValue = entry.getValue();
                    int begin = cookieValue.indexOf("ARMANGAR=");
                    if (begin != -1) {
                        int end = cookieValue.indexOf(";", begin);
                        String cookieStr = cookieValue.substring(begin, end == -1 ? cookieValue.length() : end);
                        UserSession.setCookie(cookieStr);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(tag, "parseNetworkResponse: ", e);
        }
        // Decoding is left to ImageRequest, which fits the bitmap to the width and height limits
        // given at construction.
        return super.parseNetworkResponse(response);
    }

    public static ImageRequestBuilder newBuilder() {
        return new ImageRequestBuilder();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Request.getParams returns null by default, hence the fallback map; the token is added in
        // either case.
        Map<String, String> params = super.getParams();
        if (null == params) {
            params = new WeakHashMap<>();
        }
        params.put("_tkn_", UserSession.getToken());
        return params;
    }

    /**
     * Assembles a CookieImageRequest field by field. Only url, listener, config and error listener
     * have setters, so every built request uses a 1000 by 1000 limit and the CENTER scale type,
     * with ARGB_8888 by default at four bytes per pixel. A url or listener left unset is passed as
     * null.
     */
    public final static class ImageRequestBuilder {
        private String url;
        private Response.Listener<Bitmap> listener;
        private int maxWidth = 1000;
        private int maxHeight = 1000;
        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;
        private Response.ErrorListener errorListener;

        public ImageRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageRequestBuilder setListener(Response.Listener<Bitmap> listener) {
            this.listener = listener;
            return this;
        }

        public ImageRequestBuilder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public ImageRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public CookieImageRequest build() {
            return new CookieImageRequest(url, listener, maxWidth, maxHeight, scaleType, config, errorListener);
        }
    }
}
