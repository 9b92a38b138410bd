package app.net;

import android.net.Uri;

/**
 * The one setting that points every backend host at another server: the Java system property
 * {@value #PROPERTY} (for example {@code http://127.0.0.1:8080}). When it is set, a backend URL keeps
 * its path and query and takes the scheme and host of that server; unset, URLs stay as they are.
 */
public final class ServerSetting {

    public static final String PROPERTY = "armangar.server";

    private ServerSetting() {
    }

    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        Uri original = Uri.parse(url);
        Uri target = Uri.parse(server);
        return original.buildUpon()
                .scheme(target.getScheme())
                .encodedAuthority(target.getEncodedAuthority())
                .build()
                .toString();
    }
}
