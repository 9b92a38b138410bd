/*
 * Turns a JSON object into badge counts: fromJson reads the "badge" integer inside each of the
 * "conversations", "notifications" and "friendrequests" sub-objects and hands them to the Lombok
 * builder.
 */
package app.garvoVio.model;

import app.util.JsonUtil;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import org.json.JSONObject;

@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class ToolbarBadges {
    private final long id;

    private final int conversationsBadge;

    private final int notificationsBadge;

    private final int friendRequestsBadge;

    /**
     * A null object yields null rather than an instance, so callers must check the result.
     */
    public static ToolbarBadges fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        // The id is never read from the JSON and is always -1 in parsed instances.
        ToolbarBadgesBuilder toolbarBadgesBuilder = builder()
                .id(-1L);

        toolbarBadgesBuilder.conversationsBadge(
                JsonUtil.optInt(JsonUtil.optJSONObject(json, "conversations"), "badge")
        );
        toolbarBadgesBuilder.notificationsBadge(
                JsonUtil.optInt(JsonUtil.optJSONObject(json, "notifications"), "badge")
        );
        toolbarBadgesBuilder.friendRequestsBadge(
                JsonUtil.optInt(JsonUtil.optJSONObject(json, "friendrequests"), "badge")
        );

        return toolbarBadgesBuilder.build();
    }
}
