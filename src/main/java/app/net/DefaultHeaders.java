package app.net;

import app.util.UserSession;

import java.util.HashMap;
import java.util.Map;

final class DefaultHeaders {
    private static Map<String, String> headers;

    /**
     * Built on the first call and then reused; the Cookie value is read from UserSession on every
     * call, so a cookie received later is sent too.
     */
    static synchronized Map<String, String> getHeaders() {
        if (null == headers) {
            headers = new HashMap<>();
            headers.put("Accept-Encoding", "gzip,deflate");
            headers.put("Accept", "application/json");
            headers.put("App-Version", String.valueOf(25));
        }
        Map<String, String> result = new HashMap<>(headers);
        result.put("Cookie", UserSession.getCookie());
        return result;
    }
}
