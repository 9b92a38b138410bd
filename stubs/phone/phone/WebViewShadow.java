// Phone driver: a WebView with no web engine: postUrl (not handled by Robolectric's own shadow) loads the page as loadUrl does and keeps the data posted, for the screen's printout.
package phone;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

@Implements(WebView.class)
public class WebViewShadow extends ShadowWebView {

    private byte[] postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedData = postData;
        loadUrl(url);
        performSuccessfulPageLoadClientCallbacks();
    }

    /** The body of the last postUrl, or null when the page was not posted. */
    public String getPostedData() {
        return postedData == null ? null : new String(postedData, StandardCharsets.UTF_8);
    }
}
