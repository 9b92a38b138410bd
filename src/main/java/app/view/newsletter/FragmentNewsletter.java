/*
 * Shows a web page in a WebView and reports its load state through the bound ErrorMessage view.
 * The address comes from the fragment arguments. Once the activity exists, the page is requested
 * by HTTP POST with the current user id in the body. The ActionCallback methods send type 0 and
 * non-zero types down different branches. Each resume logs an analytics event for the url.
 */
package app.view.newsletter;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AnalyticUtil;
import app.util.UserSession;
import app.view.base.ActionCallback;
import app.view.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import java.nio.charset.Charset;

import org.apache.commons.lang3.StringUtils;

public class FragmentNewsletter extends BaseFragment implements ActionCallback {

    private final String TAG = "FragmentNewsletter";

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.em)
    ErrorMessage em;

    private Unbinder unbinder;
    /**
     * Read once in onCreate from the arguments key "url", then used both as the POST target and as
     * the analytics label.
     */
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Precondition: the fragment must be created with an arguments Bundle holding "url", since
        // getArguments() returns null when none was set.
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_newsletter, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setFitsSystemWindows(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= 17) {
            webView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }

        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen; pinch zoom stays, on-screen zoom buttons are hidden.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap
                    favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Type 8 is non-zero, so onAccept takes its else branch and calls em.d() each time
                // a page finishes.
                onAccept(8);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String
                    url) {
                // Returning false lets this WebView load every link the page navigates to by
                // itself.
                return false;

            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The body is the form-style text user_id=<id> in UTF-8; for user id 42 it is the 10 bytes
        // of "user_id=42".
        byte[] authorization = ("user_id=" + UserSession.getUserId()).getBytes(Charset.forName("UTF-8"));
        // onReject(0) calls em.c() before the request starts, and onPageFinished later calls
        // onAccept(8), so the two bracket the load.
        onReject(0);
        webView.postUrl(url, authorization);
    }

    @Override
    public void onAccept(int type) {
        if (type == 0) {
            em.b();
        } else {
            em.d();
        }
    }

    @Override
    public void onAcceptWithMessage(int type, String message) {
        // StringUtils.compare is null-safe, so a null message is not "1" and falls through;
        // message "1" is handled as a plain onAccept of the same type.
        if (StringUtils.compare(message, "1") == 0) {
            onAccept(type);
        } else if (type == 0) {
            em.b(message);
        } else {
            em.d();
        }
    }

    @Override
    public void onRejectWithMessage(int type, String message) {
        if (type == 0) {
            em.a(message);
        } else {
            em.d();
        }
    }

    @Override
    public void onReject(int type) {
        // Only type 0 has an effect; any other type is ignored.
        if (type == 0) {
            em.c();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticUtil.logFcmEvent(getContext(), "NEWSLETTER", "view", url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
