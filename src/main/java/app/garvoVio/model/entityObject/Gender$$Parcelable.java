/*
 * Carries a Gender across a Parcel with the same identity scheme: an int identity, then name and
 * cod read and written through the realmGet$/realmSet$ accessors. The match flag is not written,
 * so a restored Gender has match false. read must consume the strings in the order write emits
 * them.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Gender$$Parcelable
        implements Parcelable, ParcelWrapper<Gender> {

    private Gender gender;

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<Gender$$Parcelable> CREATOR = new Parcelable.Creator<Gender$$Parcelable>() {
        @Override
        public Gender$$Parcelable createFromParcel(Parcel parcel) {
            return new Gender$$Parcelable(Gender$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Gender$$Parcelable[] newArray(int size) {
            return new Gender$$Parcelable[size];
        }
    };

    public Gender$$Parcelable(Gender gender) {
        this.gender = gender;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(gender, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * A Gender already registered in this context is written as its identity alone. A new one gets
     * a fresh id, followed by name and then cod.
     */
    public static void write(Gender gender, Parcel parcel, int flags, org.parceler.IdentityCollection context) {
        int identity = context.getKey(gender);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(context.put(gender));

                parcel.writeString(gender.realmGet$name());

                parcel.writeString(gender.realmGet$cod());

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Gender getParcel() {
        return gender;
    }

    public static Gender read(Parcel parcel, org.parceler.IdentityCollection context) {
        Gender gender;
        int identity = parcel.readInt();
        // A reserved identity belongs to an object that is still being filled, so reaching it
        // again means a reference loop, and deserialization aborts.
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return (Gender) context.get(identity);
            }
        } else {
            // The empty Gender is stored under the reserved id before its strings are read. It is
            // then also stored under the identity from the parcel, so later references to that
            // identity return this same instance.
            int id = context.reserve();
            gender = new Gender();
            context.put(id, gender);
            gender.realmSet$name(parcel.readString());
            gender.realmSet$cod(parcel.readString());
            context.put(identity, gender);
            return gender;
        }
    }

}
