package app.net;

import app.application.ArmangarApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The process-wide Volley queue, built on first use from the application context. Every URL goes
 * through {@link ServerSetting}. Responses are
 * delivered on the main thread; callers that block on a RequestFuture must not run there.
 */
public final class RequestManager {

    private static volatile RequestManager instance;

    private final RequestQueue requestQueue;

    private RequestManager() {
        requestQueue = Volley.newRequestQueue(ArmangarApplication.getInstance(), new HurlStack(ServerSetting::rewrite));
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return requestQueue.add(request);
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        return add(request);
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return add(request);
    }
}
