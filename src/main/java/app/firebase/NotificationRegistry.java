/*
 * Remembers the last notification id posted for each type and user id, in a static list that lives
 * as long as the process.
 */
package app.firebase;

import app.garvoVio.model.NotificationEntry;

import java.util.LinkedList;
import java.util.List;

public final class NotificationRegistry {

    private static List<NotificationEntry> entries = new LinkedList<>();

    /**
     * Removes any existing entry for the pair before appending, so each pair has at most one
     * entry; for example, registering MESSAGE and u1 with 5 and then with 9 makes find return 9. A
     * null key or userId makes contentEquals throw.
     */
    public static void register(final String key, final String userId, final Integer notificationId) {
        NotificationEntry previousEntry = null;

        for (NotificationEntry entry : entries) {
            if (entry.getType().contentEquals(key)
                    && entry.getUserId().contentEquals(userId)) {
                previousEntry = entry;
                break;
            }
        }

        if (previousEntry != null) {
            entries.remove(previousEntry);
        }

        entries.add(new NotificationEntry(key, userId, notificationId));
    }


    public static Integer find(final String type, String userId) {
        NotificationEntry previousEntry = null;

        for (NotificationEntry entry : entries) {
            if (entry.getType().contentEquals(type)
                    && entry.getUserId().contentEquals(userId)) {
                previousEntry = entry;
                break;
            }
        }

        return previousEntry != null
                ? previousEntry.getNotificationId()
                : null;

    }

}
