/*
 * Records the connection state between the current user and another user as one of six status
 * strings. create normalises raw server values and is fed by fromJson from the status and byMe
 * JSON fields, while the fixed-state factories build each status directly.
 */
package app.garvoVio.model.entityObject.user;

import android.text.TextUtils;

import app.util.JsonUtil;

import io.realm.RealmObject;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Relationship with the current user and one of his connections
 */

@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@ToString
@Parcel
public class UserRelation extends RealmObject {

    public static final String NOT_CONNECTED = "not_connected";
    public static final String PENDING_BY_ME = "pending_by_me";
    public static final String PENDING_BY_HIM = "pending_by_him";
    public static final String FRIEND_BY_ME = "friend_by_me";
    public static final String FRIEND_BY_HIM = "friend_by_him";
    public static final String BLOCKED = "blocked";

    /**
     * Holds one of the constants above, or an unrecognised raw value that create passes through
     * unchanged.
     */
    String status;

    // Factory methods
    public static UserRelation create(String rawStatus, int byMe) {

        // Case-insensitive mapping: null or empty becomes not_connected, pending and accept split
        // on byMe, block becomes blocked, and anything else is kept as given. For example,
        // create("Accept", 0) gives friend_by_him and create("pending", 1) gives pending_by_me.
        String status = rawStatus;

        if (TextUtils.isEmpty(rawStatus)) {
            status = NOT_CONNECTED;
        } else if (rawStatus.toLowerCase().equals("pending")) {
            // Only byMe == 0 counts as by him; any other value, including a negative one, means by
            // me.
            status = byMe == 0 ? PENDING_BY_HIM : PENDING_BY_ME;
        } else if(rawStatus.toLowerCase().equals("accept")) {
            status = byMe == 0 ? FRIEND_BY_HIM : FRIEND_BY_ME;
        } else if(rawStatus.toLowerCase().equals("block")) {
            status = BLOCKED;
        }

        return new UserRelation(status);
    }

    public static UserRelation fromJson(JSONObject json) {

        if (json == null) {
            return null;
        }

        return create(JsonUtil.optString(json, "status"), JsonUtil.optInt(json, "byMe"));
    }

    public static UserRelation notConnected() {
        return new UserRelation(NOT_CONNECTED);
    }

    public static UserRelation pendingByMe() {
        return new UserRelation(PENDING_BY_ME);
    }

    public static UserRelation pendingByHim() {
        return new UserRelation(PENDING_BY_HIM);
    }

    public static UserRelation friendByHim() {
        return new UserRelation(FRIEND_BY_HIM);
    }

    public static UserRelation friendByMe() {
        return new UserRelation(FRIEND_BY_ME);
    }

    public static UserRelation blocked() {
        return new UserRelation(BLOCKED);
    }


    public boolean areContentsTheSame(UserRelation newItem) {
        // Two relations match when their status strings are equal, and this relation's status must
        // be non-null.
        return this.status.equals(newItem.getStatus());
    }
}
