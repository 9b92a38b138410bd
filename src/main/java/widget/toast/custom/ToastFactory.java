package widget.toast.custom;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the app's short toasts; the caller shows them.
 */
public final class ToastFactory {

    private ToastFactory() {
    }

    public static Toast makeText(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast make(Context context, String message) {
        return makeText(context, message);
    }
}
