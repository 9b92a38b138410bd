/*
 * Converts a Timezone's name and code to and from an Android Parcel and wraps the instance for
 * Parcelable use. An IdentityCollection shared by write and read assigns each object an integer
 * key. An object written twice appears as its key the second time and is read back as the same
 * instance.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Timezone$$Parcelable implements Parcelable, ParcelWrapper<Timezone> {

    private Timezone timezone;

    public Timezone$$Parcelable(Timezone timezone) {
        this.timezone = timezone;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Every top-level write begins a new identity context.
        write(timezone, parcel, flags, new IdentityCollection());
    }

    public static void write(Timezone timezone, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // A key other than -1 means this timezone was already written, so only the key goes out.
        int identity = parcelContext.getKey(timezone);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(parcelContext.put(timezone));
            // name comes before cod here and in read; changing the order on only one side would
            // swap the two strings.
            parcel.writeString(timezone.name);
            parcel.writeString(timezone.cod);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Timezone getParcel() {
        return timezone;
    }

    public static final Parcelable.Creator<Timezone$$Parcelable> CREATOR = new Parcelable.Creator<Timezone$$Parcelable>() {

        @Override
        public Timezone$$Parcelable createFromParcel(Parcel parcel) {
            return new Timezone$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Timezone$$Parcelable[] newArray(int size) {
            return new Timezone$$Parcelable[size];
        }
    };

    public static Timezone read(Parcel parcel, IdentityCollection parcelContext) {

        // Direct reference handling
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                // A reserved key marks an object that is still being read, and it cannot be handed
                // back.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Timezone) parcelContext.get(identity);
        }
        Timezone timezone = new Timezone();
        int reservation = parcelContext.reserve();
        parcelContext.put(reservation, timezone);

        // Parcelling part
        timezone.name = parcel.readString();
        timezone.cod = parcel.readString();
        // Mapping the parcel's key to this instance lets repeated references resolve to it.
        parcelContext.put(identity, timezone);
        return timezone;
    }

}
