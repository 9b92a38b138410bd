/*
 * Chat message model that also serves as a FullProfileRecord, mapping its sender and text onto the
 * record's generic title, logo, subtitle and date getters. fromJson builds one from a server JSON
 * object, substituting 0 or false where a number or boolean is absent. Lombok generates accessors,
 * constructors, equality and toString, and the Parcel annotation pairs it with
 * Conversation$$Parcelable. The deleting flag is transient, left out of toString, and not among
 * the fields that Conversation$$Parcelable writes.
 */
package app.garvoVio.model.entityObject;

import app.garvoVio.listing.FullProfileRecord;
import app.garvoVio.model.entityObject.user.User;
import app.util.BlankChecker;
import app.util.JsonUtil;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.json.JSONObject;
import org.parceler.Parcel;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString(exclude = "deleting")
@Parcel()
public class Conversation implements FullProfileRecord {
    int id;
    String text;
    User sender;
    /**
     * Lombok generates a wither that returns a new Conversation differing only in this flag.
     */
    @lombok.experimental.Wither
    boolean isRead;
    /**
     * Taken from the JSON key "byme" and kept as an int, defaulting to 0.
     */
    int byMe;
    String sendHDate;
    String readHDate;
    String sendDate;
    String readDate;
    /**
     * Transient, so Lombok's equals and hashCode ignore it; it also does not survive parceling.
     */
    private transient boolean deleting;

    @Override public boolean isDeleting() {
        return deleting;
    }

    @Override
    public String getILogo() {
        // sender is null when fromJson found no "user" object, and this method, getITitle and
        // getIUserID then return null.
        return sender == null ? null : sender.getImageUrl();
    }

    @Override
    public String getINum() {
        // A conversation built from JSON without an "id" reports "0" here.
        return String.valueOf(id);
    }

    @Override
    public String getIStartDate() {
        return sendHDate;
    }

    @Override
    public String getIEndDate() {
        // A message has no end date, so this is always null.
        return null;
    }

    @Override
    public String getISubTitle() {
        return text;
    }

    @Override
    public String getITitle() {
        return sender == null ? null : sender.getName();
    }

    @Override
    public String getIUserID() {
        return sender == null ? null : sender.getId();
    }

    public static Conversation fromJson(JSONObject object) {
        final Conversation conversation = new Conversation();
        // orDefault turns a missing id into 0; the same pattern gives isRead false and byMe 0
        // below.
        conversation.id = BlankChecker.orDefault(JsonUtil.optIntegerOrNull(object, "id"), 0);
        // The string fields take whatever JsonUtil.optString yields for an absent key; no default
        // is applied here.
        conversation.text = JsonUtil.optString(object, "text");
        conversation.isRead = BlankChecker.orDefault(JsonUtil.optBooleanOrNull(object, "isRead"), false);
        conversation.byMe = BlankChecker.orDefault(JsonUtil.optIntegerOrNull(object, "byme"), 0);
        conversation.sendHDate = JsonUtil.optString(object, "send_hdate");
        conversation.readHDate = JsonUtil.optString(object, "read_hdate");
        conversation.sendDate = JsonUtil.optString(object, "send_date");
        conversation.readDate = JsonUtil.optString(object, "read_date");

        // Without a "user" object the sender stays null, which the sender-based getters above
        // return as null.
        JSONObject jsonObject = JsonUtil.optJSONObject(object, "user");
        if (jsonObject != null) {
            conversation.sender = User.fromJson(jsonObject);
        }
        return conversation;
    }
}
