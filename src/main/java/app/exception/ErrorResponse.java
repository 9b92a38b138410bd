/*
 * Turns a failed server reply into text or exceptions. An instance holds either a JSON error body
 * or a Volley error, depending on the constructor, and getResponseText renders whichever one is
 * set. The static fromJson, and its alias parse, map each key of a JSON error object to a matching
 * exception type. They chain the results through ExceptionBuilder, so the returned exception's
 * full message has one line per key.
 */
package app.exception;

import app.c.email.GeneralEmailException;
import app.c.enddate.GeneralEndDateException;
import app.c.mobile.GeneralMobileException;
import app.c.name.NameException;
import app.exception.startdate.GeneralStartDateException;
import app.util.JsonUtil;

import com.android.volley.VolleyError;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponse {
    private JSONObject jsonBody = null;
    private VolleyError volleyError = null;


    public ErrorResponse(VolleyError volleyError) {
        this.volleyError = volleyError;
    }
    public ErrorResponse(JSONObject jsonBody) {
        this.jsonBody = jsonBody;

    }



    /**
     * Returns null when nothing was appended, for example for an empty JSON object or a Volley
     * error without response data.
     */
    public String getResponseText() {
        StringBuilder builder = new StringBuilder();
        if (jsonBody != null) {
            Iterator keys = jsonBody.keys();
            while (keys.hasNext())
                try {
                    // Each value is followed by a newline, so {"a":"x","b":"y"} read in that key
                    // order gives "x\ny\n". A value that throws is logged and skipped.
                    builder.append(jsonBody.get(keys.next().toString())).append("\n");
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                }
        } else if (volleyError != null)
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                builder.append("serverResponse error: ");
                // new String(byte[]) decodes the raw body with the platform default charset.
                builder.append(new String(volleyError.networkResponse.data));
            }
        if (builder.length() == 0)
            return null;
        return builder.toString();
    }

    public static BaseException fromJson(JSONObject jsonBody) {
        // A null body yields null. An object with no keys yields null too, because build() then
        // returns the unset head.
        if (jsonBody == null) return null;
        ExceptionBuilder builder = ExceptionBuilder.create();
        JSONObject item = jsonBody;
        Iterator keys = item.keys();
        while (keys.hasNext()) {
            String k = keys.next().toString();
            String message = JsonUtil.optString(item, k);
            switch (k) {
                case "licenseno":
                    builder.add(LicenseNoException.create(message));
                    break;
                case "name":
                    builder.add(NameException.of(message));
                    break;
                case "company":
                    builder.add(CompanyException.create(message));
                    break;
                case "url":
                    builder.add(UrlException.create(message));
                    break;
                case "start_date":
                    builder.add(GeneralStartDateException.create(message));
                    break;
                case "end_date":
                    builder.add(GeneralEndDateException.of(message));
                    break;
                case "description":
                    builder.add(GeneralDescriptionException.create(message));
                    break;
                case "method":
                    // The server text is ignored for this key; the exception carries its own fixed
                    // resource message.
                    builder.add(TooManyGetSmsException.create());
                    break;
                case "email":
                    builder.add(GeneralEmailException.of(message));
                    break;
                case "mobile":
                    builder.add(GeneralMobileException.of(message));
                    break;
                default:
                    // Unknown keys still produce an entry, with the server text as a plain
                    // message.
                    builder.add(new BaseException(message));
                    break;
            }
        }
        // Entries are chained in key iteration order, so {"company":"c1","url":"u1"} read in that
        // order gives the full message "c1\nu1".
        return builder.build();
    }

    public static BaseException parse(JSONObject errors) {
        return fromJson(errors);
    }
}
