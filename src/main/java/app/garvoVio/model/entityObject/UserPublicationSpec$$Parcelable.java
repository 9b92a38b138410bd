/*
 * Wraps a UserPublicationSpec so it can travel through an Android Parcel: its fields are written
 * in a fixed order and read back into a new instance. The static write and read methods pass an
 * IdentityCollection between them, and it maps each object to an integer key. An object met twice
 * in one pass is therefore stored once and read back as the same instance. The nested MyDate goes
 * through MyDate$$Parcelable using the same collection, while the author list goes through
 * ListParcelableConverter.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.user.ListParcelableConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserPublicationSpec$$Parcelable implements Parcelable, ParcelWrapper<UserPublicationSpec> {

    /**
     * Set by the constructor and handed back unchanged by getParcel; writeToParcel serializes it.
     */
    private UserPublicationSpec userPublicationSpec$$0;

    public UserPublicationSpec$$Parcelable(UserPublicationSpec userPublicationSpec$$2) {
        userPublicationSpec$$0 = userPublicationSpec$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A fresh IdentityCollection per call means shared-reference keys only span this one
        // top-level write.
        write(userPublicationSpec$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(UserPublicationSpec userPublicationSpec$$1, Parcel parcel$$3, int flags, IdentityCollection parcelContext$$1) {
        // getKey gives -1 when this object has not yet been written in this context; otherwise
        // only its key is written, so a spec already stored under key 3 costs a single int 3.
        int identity$$1 = parcelContext$$1.getKey(userPublicationSpec$$1);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            // put registers the object and returns its new key, which goes ahead of the fields so
            // read can tell a first appearance from a back-reference.
            parcel$$3.writeInt(parcelContext$$1.put(userPublicationSpec$$1));
            // Field order must match read exactly: webUrl, name, publishDate, publisher,
            // description, authors; moving or dropping one shifts every later value.
            parcel$$3.writeString(userPublicationSpec$$1.webUrl);
            parcel$$3.writeString(userPublicationSpec$$1.name);
            MyDate$$Parcelable.write(userPublicationSpec$$1.publishDate, parcel$$3, flags, parcelContext$$1);
            parcel$$3.writeString(userPublicationSpec$$1.publisher);
            parcel$$3.writeString(userPublicationSpec$$1.description);
            new ListParcelableConverter<Member>().writeList(userPublicationSpec$$1.authors, parcel$$3);
        }
    }

    @Override
    public UserPublicationSpec getParcel() {
        return userPublicationSpec$$0;
    }

    public static UserPublicationSpec read(Parcel parcel$$4, IdentityCollection parcelContext$$3) {
        int identity$$6 = parcel$$4.readInt();
        // A key already in the context is a back-reference. If it is only reserved, that instance
        // is still being built further up the read chain, so the graph loops and reading stops
        // with an exception; otherwise the stored instance is returned, keeping shared references
        // shared.
        if (parcelContext$$3.containsKey(identity$$6)) {
            if (parcelContext$$3.isReserved(identity$$6)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserPublicationSpec) parcelContext$$3.get(identity$$6);
        }
        UserPublicationSpec userPublicationSpec$$4;
        // The new instance is registered under a reserved key before its fields are read, so
        // nested reads sharing this context can find it.
        int identity$$4 = parcelContext$$3.reserve();
        userPublicationSpec$$4 = new UserPublicationSpec();
        parcelContext$$3.put(identity$$4, userPublicationSpec$$4);
        userPublicationSpec$$4.webUrl = parcel$$4.readString();
        userPublicationSpec$$4.name = parcel$$4.readString();
        userPublicationSpec$$4.publishDate = MyDate$$Parcelable.read(parcel$$4, parcelContext$$3);
        userPublicationSpec$$4.publisher = parcel$$4.readString();
        userPublicationSpec$$4.description = parcel$$4.readString();
        userPublicationSpec$$4.authors = (new ListParcelableConverter<Member>()).readList(parcel$$4);
        // Stores the finished instance under the key read from the parcel, so later
        // back-references to that key resolve to this object.
        parcelContext$$3.put(identity$$6, userPublicationSpec$$4);
        return userPublicationSpec$$4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPublicationSpec$$Parcelable> CREATOR = new Creator<UserPublicationSpec$$Parcelable>() {

        public UserPublicationSpec$$Parcelable[] newArray(int size) {
            return new UserPublicationSpec$$Parcelable[size];
        }

        public UserPublicationSpec$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Each unparcel starts with a new IdentityCollection, matching the fresh one used in
            // writeToParcel.
            return new UserPublicationSpec$$Parcelable(UserPublicationSpec$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

    };
}
