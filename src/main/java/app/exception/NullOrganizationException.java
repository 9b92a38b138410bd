package app.exception;

import com.armangar.app.armangar.R;

/**
 * The organization (company) field is empty.
 */
public class NullOrganizationException extends BaseException {
    private NullOrganizationException(Integer errorResId) {
        super(errorResId);
    }

    public static NullOrganizationException getInstance() {
        return new NullOrganizationException(R.string.company_is_required);
    }
}
