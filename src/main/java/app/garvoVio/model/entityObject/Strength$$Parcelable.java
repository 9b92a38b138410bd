/*
 * Converts a Strength and its single nullable Double to and from an Android Parcel. An
 * IdentityCollection shared by write and read gives each object an integer key, so repeats become
 * back-references. A marker int before the value lets null survive the round trip.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Strength$$Parcelable implements Parcelable, ParcelWrapper<Strength> {

    private Strength strength;

    public Strength$$Parcelable(Strength strength) {
        this.strength = strength;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(strength, parcel, flags, new IdentityCollection());
    }

    public static void write(Strength strength, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // A key of -1 from getKey means the strength has not been written yet; any other key is
        // written alone as a back-reference.
        int identity = parcelContext.getKey(strength);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(parcelContext.put(strength));
            // The nullable Double is preceded by a marker: -1 means null with no value after it,
            // and 1 means the double follows.
            if (strength.value == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(strength.value);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Strength getParcel() {
        return strength;
    }

    public static final Parcelable.Creator<Strength$$Parcelable> CREATOR = new Parcelable.Creator<Strength$$Parcelable>() {

        @Override
        public Strength$$Parcelable createFromParcel(Parcel parcel) {
            return new Strength$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Strength$$Parcelable[] newArray(int size) {
            return new Strength$$Parcelable[size];
        }
    };

    public static Strength read(Parcel parcel, IdentityCollection parcelContext) {

        // Direct reference handling
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Strength) parcelContext.get(identity);
        }
        Strength strength = new Strength();
        // Reserving the slot first means a reference back to this object is caught as a loop
        // instead of returning a half-filled instance.
        int reservation = parcelContext.reserve();
        parcelContext.put(reservation, strength);

        // Parcelling part
        strength.value = parcel.readInt() < 0 ? null : parcel.readDouble();
        parcelContext.put(identity, strength);
        return strength;
    }
}
