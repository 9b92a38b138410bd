package app.garvoVio;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.application.ArmangarApplication;
import app.exception.BaseException;
import app.exception.ErrorResponse;
import app.exception.NetworkException;
import app.exception.ServerException;
import app.garvoVio.model.CollectContactsModel;
import app.garvoVio.model.CollectedContactsServerResult;
import app.garvoVio.model.Contact;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.user.User;
import app.net.CookieStringRequest;
import app.net.RequestManager;
import app.util.JsonUtil;
import app.util.StringHelper;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;

import io.reactivex.g_2;
import io.reactivex.i_2;
import io.reactivex.j;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * Reads the phone's contacts and asks the server which of them use the app.
 */
public class InviteMyFriendsBusinessLogic {

    private static final String CONTACTS_URL = "https://app.example/user-relations/contacts.json";

    /**
     * Reads the contacts that have a phone number or an email. While reading it emits progress
     * states whose contact list is null (total and current item only); the last state carries the
     * list. The caller must hold the READ_CONTACTS permission.
     */
    public j<DataGatherState<CollectContactsModel>> fetchContacts() {
        return j.a((io.reactivex.l<DataGatherState<CollectContactsModel>>) emitter -> {
            ContentResolver resolver = ArmangarApplication.getInstance().getContentResolver();
            List<Contact> contacts = new ArrayList<>();
            int total = 0;
            try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                    null, null, null)) {
                if (cursor != null) {
                    total = cursor.getCount();
                    int index = 0;
                    while (cursor.moveToNext()) {
                        String contactId = cursor.getString(0);
                        Set<String> phones = readValues(resolver,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, contactId);
                        Set<String> emails = readValues(resolver,
                                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                ContactsContract.CommonDataKinds.Email.ADDRESS,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID, contactId);
                        if (!phones.isEmpty() || !emails.isEmpty()) {
                            contacts.add(Contact.builder()
                                    .displayName(cursor.getString(1))
                                    .phones(phones)
                                    .emails(emails)
                                    .build());
                        }
                        index++;
                        emitter.a(DataGatherState.success(CollectContactsModel.of(total, index, null)));
                    }
                }
            }
            emitter.a(DataGatherState.success(CollectContactsModel.of(total, total, contacts)));
            emitter.b();
        });
    }

    /**
     * The non-blank values of one column for one contact.
     */
    private static Set<String> readValues(ContentResolver resolver, android.net.Uri uri, String column,
                                          String contactIdColumn, String contactId) {
        Set<String> values = new LinkedHashSet<>();
        try (Cursor cursor = resolver.query(uri, new String[]{column},
                contactIdColumn + " = ?", new String[]{contactId}, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String value = cursor.getString(0);
                    if (StringHelper.isNotBlank(value)) {
                        values.add(value.trim());
                    }
                }
            }
        }
        return values;
    }

    /**
     * Sends the contacts as contacts[i][name], contacts[i][phones][k] and contacts[i][emails][k].
     * The reply's result.users are the contacts that use the app, and result.no_relation the other
     * contacts, one {name, email} for each of their email addresses, to be invited by email.
     */
    public g_2<DataGatherState<CollectedContactsServerResult>> processContacts(final List<Contact> contacts) {
        return g_2.a(() -> requestProcessContacts(contacts));
    }

    private static i_2 requestProcessContacts(final List<Contact> contacts) {
        RequestFuture<String> future = RequestFuture.newFuture();
        CookieStringRequest request = new CookieStringRequest(Request.Method.POST, CONTACTS_URL, future, future) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = super.getParams();
                for (int i = 0; i < contacts.size(); i++) {
                    Contact contact = contacts.get(i);
                    params.put(String.format("contacts[%s][name]", i), StringHelper.toStringOrEmpty(contact.getDisplayName()));
                    int k = 0;
                    for (String phone : contact.getPhones()) {
                        params.put(String.format("contacts[%s][phones][%s]", i, k++), phone);
                    }
                    k = 0;
                    for (String email : contact.getEmails()) {
                        params.put(String.format("contacts[%s][emails][%s]", i, k++), email);
                    }
                }
                return params;
            }
        };

        RequestManager.getInstance().add(request);

        String response;
        try {
            response = future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return g_2.a();
        } catch (ExecutionException e) {
            return g_2.a(DataGatherState.error(NetworkException.create()));
        }

        JSONObject jResult;
        try {
            jResult = JsonUtil.optJSONObject(new JSONObject(response), "result");
        } catch (JSONException e) {
            Timber.e(e, "response: %s", response);
            return g_2.a(DataGatherState.error(ServerException.create()));
        }
        if (jResult == null) {
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        if (JsonUtil.optInt(jResult, "error") != 0) {
            BaseException exception = ErrorResponse.fromJson(JsonUtil.optJSONObject(jResult, "errors"));
            if (exception != null) {
                return g_2.a(DataGatherState.error(exception));
            }
            String msg = JsonUtil.optString(jResult, "msg");
            if (StringHelper.isNotEmpty(msg)) {
                return g_2.a(DataGatherState.error(new BaseException(msg)));
            }
            return g_2.a(DataGatherState.error(ServerException.create()));
        }

        CollectedContactsServerResult serverResult = new CollectedContactsServerResult();
        serverResult.setFriendsInApp(parseUsers(JsonUtil.optJSONArray(jResult, "users")));
        serverResult.setNoHaveFriendshipUsers(parseUsers(JsonUtil.optJSONArray(jResult, "no_relation")));
        return g_2.a(DataGatherState.success(serverResult));
    }

    private static List<User> parseUsers(JSONArray array) {
        List<User> users = new ArrayList<>();
        if (array != null) {
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject object = JsonUtil.getJSONObjectAt(array, i);
                if (object != null) {
                    users.add(User.fromJson(object));
                }
            }
        }
        return users;
    }
}
