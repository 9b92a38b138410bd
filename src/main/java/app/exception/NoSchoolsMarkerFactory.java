package app.exception;

import com.armangar.app.armangar.R;

/**
 * Tells that the user has no school in the profile, so nothing can be looked up by school.
 */
public class NoSchoolsMarkerFactory extends BaseException {
    private NoSchoolsMarkerFactory(Integer errorResId) {
        super(errorResId);
    }

    public static NoSchoolsMarkerFactory create() {
        return new NoSchoolsMarkerFactory(R.string.noSchoolsInProfile);
    }
}
