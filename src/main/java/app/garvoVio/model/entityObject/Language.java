/*
 * Holds a language as a nullable integer id and a display name, built from JSON by fromJson or by
 * the english shortcut, and carried across parcels by Language$$Parcelable.
 */
package app.garvoVio.model.entityObject;

import app.util.BlankChecker;
import app.util.JsonUtil;
import app.util.StringHelper;

import app.logging.Logger;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.val;

import org.json.JSONObject;
import org.parceler.Parcel;

@AllArgsConstructor
@ToString(exclude = "TAG")
@EqualsAndHashCode(exclude = "TAG")
@Parcel
@Data
public class Language {

    /**
     * Because this final field is initialised, Lombok leaves it out of the all-args constructor,
     * which therefore takes id then name; it is also excluded from toString and equality.
     */
    private final String TAG = "Language";
    Integer id;
    String name;

    /**
     * Package-private no-arg constructor used by fromJson and by Language$$Parcelable.read.
     */
    Language() {

    }

    public static Language fromJson(JSONObject o) {
        if (o == null) return null;

        val v = JsonUtil.optIntegerOrNull(o, "value");
        val l = JsonUtil.optIntegerOrNull(o, "lng_id");

        val language = new Language();
        // The id can come from either "value" or "lng_id", with "value" passed first; if neither
        // is present, an exception is logged and null is returned.
        if(BlankChecker.anyNotNull(v, l)){
            language.setId(BlankChecker.firstNonNull(v,l));
            String lbl = JsonUtil.optString(o, "label");
            // The name falls back from "label" to "lng" to "name", and each key is tried only
            // while the previous one gave an empty result.
            if(StringHelper.isEmpty(lbl))
                lbl = JsonUtil.optString(o, "lng");
            if(StringHelper.isEmpty(lbl))
                lbl = JsonUtil.optString(o, "name");
            language.setName(lbl);

            return language;
        }
        Logger.logException(new NullPointerException("Language's json does not have 'value' or 'lng_id' to set field 'id' "));
        return null;
    }

    public static Language english() {
        return new Language(6, "انگلیسی");
    }
}
