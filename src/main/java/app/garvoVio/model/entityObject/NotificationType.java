/*
 * Wraps a notification type string, with factories for the two named kinds, endorse and
 * friend_request, and parse for any other value.
 */
package app.garvoVio.model.entityObject;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import org.parceler.Parcel;

@Data
@NoArgsConstructor
@AllArgsConstructor()
@Parcel
public class NotificationType {
    public static final String ENDORSE = "endorse";
    public static final String FRIEND_REQUEST = "friend_request";
    @NonNull
    String type;

    public static NotificationType endorse() {
        return new NotificationType(ENDORSE);
    }

    public static NotificationType friendRequest() {
        return new NotificationType(FRIEND_REQUEST);
    }

    public static NotificationType parse(final String type) {
        return new NotificationType(type);
    }
}
