package app.exception;

import com.armangar.app.armangar.R;

/**
 * Errors of reading the phone's contacts.
 */
public final class ContactsUtils {
    private ContactsUtils() {
    }

    public static BaseException emptyContactsError() {
        return new BaseException(R.string.emptyContactsError);
    }
}
