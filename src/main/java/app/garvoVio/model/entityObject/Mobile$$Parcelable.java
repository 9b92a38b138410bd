/*
 * Wraps a Mobile so it can be passed through an Android Parcel, writing its number string and then
 * its verified YesNo value. The same IdentityCollection is handed down to YesNo$$Parcelable, so
 * the nested YesNo shares one key space with the Mobile and is written once even if referenced
 * repeatedly. read must mirror write's order exactly: the key, the number, then the YesNo block.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Mobile$$Parcelable implements Parcelable, ParcelWrapper<Mobile> {

    private Mobile mobile$$0;

    public static final Mobile$$Parcelable.Creator<Mobile$$Parcelable> CREATOR = new Mobile$$Parcelable.Creator<Mobile$$Parcelable>() {
        @Override
        public Mobile$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new Mobile$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Mobile$$Parcelable[] newArray(int size) {
            return new Mobile$$Parcelable[size];
        }
    };

    public Mobile$$Parcelable(Mobile mobile$$2) {
        mobile$$0 = mobile$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(mobile$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Mobile mobile$$1, android.os.Parcel parcel, int flags, IdentityCollection parcellingRegistry$$2) {
        // -1 means this instance has not been written with this registry yet. A known instance is
        // written as its key alone.
        int identity$$3 = parcellingRegistry$$2.getKey(mobile$$1);
        if (identity$$3 != -1) {
            parcel.writeInt(identity$$3);
        } else {
            int identity$$4 = parcellingRegistry$$2.put(mobile$$1);
            parcel.writeInt(identity$$4);
            parcel.writeString(mobile$$1.realmGet$number());
            // Passing the same registry down keeps the nested object's keys consistent with the
            // outer Mobile's keys.
            YesNo$$Parcelable.write(mobile$$1.realmGet$verified(), parcel, flags, parcellingRegistry$$2);
        }
    }

    @Override
    public Mobile getParcel() {
        return mobile$$0;
    }

    public static Mobile read(android.os.Parcel parcel, IdentityCollection parcellingRegistry$$2) {
        int identity$$5 = parcel.readInt();
        // A key seen before returns the finished object. A key that is only reserved refers back
        // to an object still being read, so reading stops with an exception.
        if (parcellingRegistry$$2.containsKey(identity$$5)) {
            if (parcellingRegistry$$2.isReserved(identity$$5)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Mobile) parcellingRegistry$$2.get(identity$$5);
        }
        // The blank Mobile is registered under a reserved key before the YesNo is read. Afterwards
        // it is stored under the key from the parcel, so any later back-reference finds it.
        int identity$$6 = parcellingRegistry$$2.reserve();
        Mobile mobile$$8 = new Mobile();
        parcellingRegistry$$2.put(identity$$6, mobile$$8);
        mobile$$8.realmSet$number(parcel.readString());
        mobile$$8.realmSet$verified(YesNo$$Parcelable.read(parcel, parcellingRegistry$$2));
        parcellingRegistry$$2.put(identity$$5, mobile$$8);
        return mobile$$8;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
