/*
 * Moves a YesNo through an Android Parcel by writing its single type string behind an identity key
 * and reading it back into a new instance. The IdentityCollection passed to write and read maps
 * each object to an integer key. An instance met again in the same pass costs one int and reads
 * back as the same object.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class YesNo$$Parcelable implements Parcelable, ParcelWrapper<YesNo> {

    private YesNo yesNo$$0;

    public YesNo$$Parcelable(YesNo yesNo$$2) {
        yesNo$$0 = yesNo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(yesNo$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(YesNo yesNo$$1, Parcel parcel$$3, int flags, IdentityCollection parcelContext$$1) {
        // getKey returns -1 for an unseen instance; one already stored under key 1 is written as
        // just the int 1.
        int identity$$1 = parcelContext$$1.getKey(yesNo$$1);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            parcel$$3.writeInt(parcelContext$$1.put(yesNo$$1));
            // read assigns this string straight to the field, so setType's reduction to yes or no
            // does not run on unparcel.
            parcel$$3.writeString(yesNo$$1.type);
        }
    }

    @Override
    public YesNo getParcel() {
        return yesNo$$0;
    }

    public static YesNo read(Parcel parcel$$4, IdentityCollection parcelContext$$3) {
        int identity$$6 = parcel$$4.readInt();
        if (parcelContext$$3.containsKey(identity$$6)) {
            // A reserved but unfinished key means the graph loops back on itself, so reading
            // stops; a finished key returns the stored instance.
            if (parcelContext$$3.isReserved(identity$$6)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (YesNo) parcelContext$$3.get(identity$$6);
        }
        YesNo yesNo$$4;
        // The instance is registered under a reserved key before its field is read, as in the
        // other wrappers.
        int identity$$4 = parcelContext$$3.reserve();
        yesNo$$4 = new YesNo();
        parcelContext$$3.put(identity$$4, yesNo$$4);
        yesNo$$4.type = parcel$$4.readString();
        // Maps the parcel's key to the finished instance so later back-references resolve to it.
        parcelContext$$3.put(identity$$6, yesNo$$4);
        return yesNo$$4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YesNo$$Parcelable> CREATOR = new Creator<YesNo$$Parcelable>() {

        public YesNo$$Parcelable[] newArray(int size) {
            return new YesNo$$Parcelable[size];
        }

        public YesNo$$Parcelable createFromParcel(Parcel parcel$$1) {
            // A new IdentityCollection per unparcel mirrors the fresh one in writeToParcel.
            return new YesNo$$Parcelable(YesNo$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

    };
}
