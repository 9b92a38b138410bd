package app.exception;

import com.armangar.app.armangar.R;

/**
 * Failures of the app itself rather than of the server or the network.
 */
public class ArmangarException extends BaseException {
    private ArmangarException(Integer errorResId) {
        super(errorResId);
    }

    /**
     * No installed app can open a PDF file.
     */
    public static ArmangarException pdfViewerNotFound() {
        return new ArmangarException(R.string.pdfViewerNotFound);
    }
}
