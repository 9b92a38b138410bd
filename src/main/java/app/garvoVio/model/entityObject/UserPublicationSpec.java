/*
 * Describes a publication by its name, publisher, link, date, authors and description, and builds
 * one from a JSON object with fromJson, which maps JSON keys onto the Lombok builder. Entries
 * without a name are logged and give null instead of an instance.
 */
package app.garvoVio.model.entityObject;

import android.text.TextUtils;

import app.util.JsonUtil;

import app.logging.Logger;

import java.util.LinkedList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Publication
 */
@Data
@Builder
@Parcel
@AllArgsConstructor
@NoArgsConstructor
public class UserPublicationSpec {
    /**
     * Builder default, so a spec built without calling name gets an empty string rather than null.
     */
    @Builder.Default
    String name = "";
    String publisher;
    String webUrl;
    MyDate publishDate;
    List<Member> authors;
    String description;

    public static UserPublicationSpec fromJson(JSONObject json) {
        if (json == null) return null;
        String name = JsonUtil.optString(json, "name");
        // A missing or empty name makes the entry invalid: it is reported through Logger along
        // with the raw JSON, and the method returns null, so callers must handle null.
        if (TextUtils.isEmpty(name)) {
            Logger.logException(new NullPointerException("UserPublicationSpec's json does not have 'name'"), json.toString());
            return null;
        }

        UserPublicationSpecBuilder publicationSpecBuilder = builder();
        publicationSpecBuilder.name(name);
        publicationSpecBuilder.publisher(JsonUtil.optString(json, "publisher"));

        JSONArray jsonArray = JsonUtil.optJSONArray(json, "authors");
        // Authors that Member.fromJson rejects are skipped; if none survive, authors is left unset
        // and stays null rather than empty, since the field has no builder default.
        if (jsonArray != null) {
            List<Member> members = new LinkedList<>();
            for (int i = 0, isize = jsonArray.length(); i < isize; i++) {
                Member member = Member.fromJson(JsonUtil.getJSONObjectAt(jsonArray, i));
                if (member != null) members.add(member);
            }
            if (!members.isEmpty()) publicationSpecBuilder.authors(members);
        }

        // The publish_date text is handed to MyDate.of exactly as read, with no emptiness check
        // first.
        publicationSpecBuilder.publishDate(MyDate.of(JsonUtil.optString(json, "publish_date")));
        publicationSpecBuilder.webUrl(JsonUtil.optString(json, "url"));
        publicationSpecBuilder.description(JsonUtil.optString(json, "description"));
        return publicationSpecBuilder.build();
    }
}
