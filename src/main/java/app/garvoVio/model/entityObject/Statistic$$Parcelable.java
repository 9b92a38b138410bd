/*
 * Converts a Statistic to and from an Android Parcel and wraps it for Parcelable use. write
 * records each object in an IdentityCollection under an integer key, and read uses the same keys.
 * A repeated reference is written as its key only and is rebuilt as the same instance. read builds
 * a fresh Statistic, reserves a key for it during construction, then fills the five fields in the
 * order write produced them.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Statistic$$Parcelable implements Parcelable, ParcelWrapper<Statistic> {

    private Statistic statistic;

    public Statistic$$Parcelable(Statistic statistic) {
        this.statistic = statistic;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh context for each top-level write means keys only link objects inside this one
        // parcel.
        write(statistic, parcel, flags, new IdentityCollection());
    }

    public static void write(Statistic statistic, Parcel parcel, int flags
            , IdentityCollection parcelContext) {
        // A statistic that is already known is written as its earlier key, with no fields after
        // it.
        int identity = parcelContext.getKey(statistic);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(parcelContext.put(statistic));
            // The five fields go out as timeStamp, dateStringFarsi, englishDayName, dateString,
            // views, which is not declaration order. read must mirror this sequence, or values
            // land in the wrong fields.
            parcel.writeLong(statistic.timeStamp);
            parcel.writeString(statistic.dateStringFarsi);
            parcel.writeString(statistic.englishDayName);
            parcel.writeString(statistic.dateString);
            parcel.writeInt(statistic.views);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Statistic getParcel() {
        return statistic;
    }

    public static final Parcelable.Creator<Statistic$$Parcelable> CREATOR = new Parcelable.Creator<Statistic$$Parcelable>() {

        @Override
        public Statistic$$Parcelable createFromParcel(Parcel parcel) {
            return new Statistic$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Statistic$$Parcelable[] newArray(int size) {
            return new Statistic$$Parcelable[size];
        }
    };

    public static Statistic read(Parcel parcel, IdentityCollection parcelContext) {

        // Direct reference handling
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                // Reaching a reserved key means the referenced object is still being built.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Statistic) parcelContext.get(identity);
        }
        Statistic statistic = new Statistic();
        int reservation = parcelContext.reserve();
        parcelContext.put(reservation, statistic);

        // Parcelling part
        statistic.timeStamp = parcel.readLong();
        statistic.dateStringFarsi = parcel.readString();
        statistic.englishDayName = parcel.readString();
        statistic.dateString = parcel.readString();
        statistic.views = parcel.readInt();
        // Registering under the parcel's key lets later references to that key return this same
        // instance.
        parcelContext.put(identity, statistic);
        return statistic;
    }
}
