/*
 * Holds one notification image as a drawable resource id, a URL or a ready Bitmap; callers load a
 * URL image into the bitmap later through setBitmap.
 */
package app.firebase;

import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationImage {

    private final String type = "BaseImage";

    private int resId;
    private Bitmap bitmap;
    private String url;
    private Uri uri;

    public NotificationImage(int resId) {
        this.resId = resId;
        this.url = null;
        this.uri = null;
        this.bitmap = null;
    }

    public NotificationImage(String url) {
        // marks an image that has no resource id
        this.resId = -2147483647;
        this.url = url;
        this.uri = null;
        this.bitmap = null;
    }

    public NotificationImage(Bitmap bitmap) {
        this.resId = -2147483647;
        this.url = null;
        this.uri = null;
        this.bitmap = bitmap;
    }

    /**
     * Returns resId despite its name; buildNotification passes it as the small icon, so only
     * resource-based images give a real value here.
     */
    public int getType() {
        return resId;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
