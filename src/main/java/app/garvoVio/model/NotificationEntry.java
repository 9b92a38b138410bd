package app.garvoVio.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One shown notification: its type, the user it is about and the id it was shown under.
 */
@Getter
@AllArgsConstructor
public class NotificationEntry {
    private final String type;
    private final String userId;
    private final Integer notificationId;
}
