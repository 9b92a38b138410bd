// Phone driver: the phone's contacts (ContactsContract provider): contacts, their numbers and email addresses, as the script adds them (contact NAME NUMBER_OR_EMAIL).
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** Answers queries on Contacts, CommonDataKinds.Phone and CommonDataKinds.Email; "contact_id = ?" selects one contact's rows. */
public class PhoneContacts extends ContentProvider {

    /** One row of the data table: the contact, its name, its kind (phone or email) and the value. */
    private static final class Row {
        final long contactId;
        final String name;
        final boolean email;
        final String value;

        Row(long contactId, String name, boolean email, String value) {
            this.contactId = contactId;
            this.name = name;
            this.email = email;
            this.value = value;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Adds the value (an email address if it has "@", else a number) to the contact of that name, created when new. */
    public void add(String name, String value) {
        long contactId = rows.size() + 1;
        for (Row row : rows) {
            if (row.name.equals(name)) {
                contactId = row.contactId;
            }
        }
        rows.add(new Row(contactId, name, value.contains("@"), value));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean contacts = uri.equals(ContactsContract.Contacts.CONTENT_URI);
        boolean emails = uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI);
        if (!contacts && !emails && !uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            return null;
        }
        // A null projection gives only _ID and DISPLAY_NAME here, where Android's contacts
        // provider returns all default columns.
        String[] columns = projection != null ? projection
                : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        List<Long> listed = new ArrayList<>();
        for (Row row : rows) {
            if (contacts ? listed.contains(row.contactId) : row.email != emails) {
                continue;
            }
            // Only selectionArgs[0] is compared with the contact id; the selection text itself and
            // sortOrder are ignored, unlike Android's contacts provider.
            if (selection != null && selectionArgs != null && selectionArgs.length > 0
                    && !String.valueOf(row.contactId).equals(selectionArgs[0])) {
                continue;
            }
            listed.add(row.contactId);
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = column(columns[i], row, contacts);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static Object column(String column, Row row, boolean contacts) {
        switch (column) {
            case ContactsContract.Contacts._ID:
                return contacts ? row.contactId : null;
            case ContactsContract.Data.CONTACT_ID:
                return row.contactId;
            case ContactsContract.Contacts.DISPLAY_NAME:
                return row.name;
            case ContactsContract.Data.DATA1:
                return contacts ? null : row.value;
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        // Null here; Android's contacts provider returns the URI's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("contacts are added by the script (contact NAME NUMBER_OR_EMAIL)");
    }

    /**
     * Deletes and updates change nothing here and report 0 rows, unlike Android's contacts
     * provider.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
