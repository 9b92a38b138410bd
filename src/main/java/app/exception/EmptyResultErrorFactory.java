package app.exception;

import com.armangar.app.armangar.R;

/**
 * Tells that a request succeeded but found nothing.
 */
public class EmptyResultErrorFactory extends BaseException {
    private EmptyResultErrorFactory(Integer errorResId) {
        super(errorResId);
    }

    public static EmptyResultErrorFactory create() {
        return new EmptyResultErrorFactory(R.string.noData);
    }
}
