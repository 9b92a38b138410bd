/*
 * Wraps a UserConversation, a badge count plus a list of conversations, for an Android Parcel. The
 * static write and read use the same identity scheme as the other wrappers. Each instance gets one
 * identity per pass, later references store just that identity, and read rebuilds them as one
 * shared instance. The list is handed to a ListParcelableConverter, so read must take the badge
 * first and then the list, matching write.
 */
package app.garvoVio.model.entityObject.user;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.Conversation;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserConversation$$Parcelable implements Parcelable, ParcelWrapper<UserConversation> {

    private UserConversation conversation;

    public UserConversation$$Parcelable(UserConversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(conversation, parcel, flags, new IdentityCollection());
    }

    public static void write(UserConversation userConversation, android.os.Parcel parcel, int flags, IdentityCollection parcelContext) {
        int key = parcelContext.getKey(userConversation);
        if (key != -1) {
            // already written: store only its identity
            parcel.writeInt(key);
        } else {
            // The identity comes first so read can decide, before touching any field, whether to
            // reuse an instance or build a new one.
            parcel.writeInt(parcelContext.put(userConversation));
            parcel.writeInt(userConversation.badge);
            (new ListParcelableConverter<Conversation>()).writeList(userConversation.conversationList, parcel);
        }
    }

    @Override
    public UserConversation getParcel() {
        return conversation;
    }

    public static UserConversation read(android.os.Parcel parcel, IdentityCollection parcelContext) {
        UserConversation userConversation;
        int identity = parcel.readInt();
        // For example, if write stored this object as identity k and later met it again, the
        // parcel holds k followed by its fields, then k alone; the second read finds k and returns
        // the first instance.
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            userConversation = (UserConversation)parcelContext.get(identity);
        } else {
            int reservation = parcelContext.reserve();
            userConversation = new UserConversation();
            parcelContext.put(reservation, userConversation);
            userConversation.badge = parcel.readInt();
            userConversation.conversationList = (new ListParcelableConverter<Conversation>()).readList(parcel);
            // The conversation is stored under its parcel identity only after both the badge and
            // the list have been read.
            parcelContext.put(identity, userConversation);
        }
        return userConversation;
    }

    public static final Parcelable.Creator<UserConversation$$Parcelable> CREATOR = new Parcelable.Creator<UserConversation$$Parcelable>() {
        @Override
        public UserConversation$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new UserConversation$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserConversation$$Parcelable[] newArray(int size) {
            return new UserConversation$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
