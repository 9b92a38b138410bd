/*
 * Wraps a MilitaryService so it can be passed through an Android Parcel, writing and reading only
 * its cod string. Both directions use an IdentityCollection. Writing records each instance under
 * an integer key, so a repeated instance is written as that key alone. Reading builds one object
 * per key, so a shared reference comes back shared. CREATOR starts a fresh collection for each
 * parcel, and read must consume values in the order write produced them.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MilitaryService$$Parcelable implements Parcelable, ParcelWrapper<MilitaryService> {

    /**
     * The wrapped instance, returned unchanged by getParcel and written by writeToParcel.
     */
    private MilitaryService militaryService$$0;

    public static final MilitaryService$$Parcelable.Creator<MilitaryService$$Parcelable> CREATOR = new MilitaryService$$Parcelable.Creator<MilitaryService$$Parcelable>() {
        @Override
        public MilitaryService$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new MilitaryService$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MilitaryService$$Parcelable[] newArray(int size) {
            return new MilitaryService$$Parcelable[size];
        }
    };

    public MilitaryService$$Parcelable(MilitaryService militaryService$$2) {
        militaryService$$0 = militaryService$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(militaryService$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(MilitaryService militaryService$$1, android.os.Parcel parcel, int flags, IdentityCollection parcellingRegistry$$2) {
        // getKey gives -1 for an instance not yet written with this registry. A known instance is
        // written as its existing key only, which costs a single int.
        int identity$$3 = parcellingRegistry$$2.getKey(militaryService$$1);
        if (identity$$3 != -1) {
            parcel.writeInt(identity$$3);
        } else {
            // For a new instance the key goes out before the fields, because read takes that key
            // first to register the object it builds.
            int identity$$4 = parcellingRegistry$$2.put(militaryService$$1);
            parcel.writeInt(identity$$4);
            parcel.writeString(militaryService$$1.realmGet$cod());
        }
    }

    @Override
    public MilitaryService getParcel() {
        return militaryService$$0;
    }

    public static MilitaryService read(android.os.Parcel parcel, IdentityCollection parcellingRegistry$$2) {
        int identity$$5 = parcel.readInt();
        // A key already in the registry means this object was read earlier in the same parcel. If
        // the key is only reserved, the object is still being built, which is a loop that read
        // cannot resolve.
        if (parcellingRegistry$$2.containsKey(identity$$5)) {
            if (parcellingRegistry$$2.isReserved(identity$$5)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MilitaryService) parcellingRegistry$$2.get(identity$$5);
        }
        // Reserves a slot and registers the empty object before reading its fields. It is then
        // stored under the key taken from the parcel, so later back-references resolve to this
        // same object.
        int identity$$6 = parcellingRegistry$$2.reserve();
        MilitaryService militaryService$$8 = new MilitaryService();
        parcellingRegistry$$2.put(identity$$6, militaryService$$8);
        militaryService$$8.realmSet$cod(parcel.readString());
        parcellingRegistry$$2.put(identity$$5, militaryService$$8);
        return militaryService$$8;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }
}
