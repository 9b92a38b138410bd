package app.net;

import app.util.UserSession;

import java.util.HashMap;
import java.util.Map;

final class DefaultHeaders {
    private static Map<String, String> headers;

    /**
     * Built on the first call and then reused, so the Cookie value is whatever UserSession held at
     * that moment.
     */
    static Map<String, String> getHeaders() {
        if (null == headers) {
            headers = new HashMap<>();
            headers.put("Accept-Encoding", "gzip,deflate");
            headers.put("Accept", "application/json");
            headers.put("Cookie", UserSession.getCookie());
            headers.put("App-Version", String.valueOf(25));
        }
        return headers;
    }
}
