/*
 * Lets a PerfectMatch travel through an Android Parcel by writing and reading its three fields in
 * a fixed order. The static write and read methods share an IdentityCollection that gives each
 * instance an int id. An instance met twice in one pass is stored in full once and after that only
 * as its id. writeToParcel and the CREATOR each start a new collection, so ids are tracked only
 * within a single parcel operation.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

public class PerfectMatch$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<app.garvoVio.model.entityObject.PerfectMatch>
{

    private app.garvoVio.model.entityObject.PerfectMatch perfectMatch$$0;

    public PerfectMatch$$Parcelable(app.garvoVio.model.entityObject.PerfectMatch perfectMatch) {
        perfectMatch$$0 = perfectMatch;
    }

    @Override
    public app.garvoVio.model.entityObject.PerfectMatch getParcel() {
        return perfectMatch$$0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(perfectMatch$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(app.garvoVio.model.entityObject.PerfectMatch object, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection context) {
        // getKey returns -1 for an object not yet in the collection; any other value means it was
        // already written, so only its id goes out and its fields are not repeated.
        int id = context.getKey(object);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        // The id written first is what read looks up. The field order here (backgroundColor,
        // value, textColor) must match read exactly, or values land in the wrong fields.
        parcel.writeInt(context.put(object));
        parcel.writeInt(object.backgroundColor);
        parcel.writeDouble(object.value);
        parcel.writeInt(object.textColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static app.garvoVio.model.entityObject.PerfectMatch read(android.os.Parcel parcel, org.parceler.IdentityCollection context) {
        int identity = parcel.readInt();
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (app.garvoVio.model.entityObject.PerfectMatch)context.get(identity);
            }
        } else {
            // Reserving an id before the fields are filled marks this instance as under
            // construction. If the same identity came back while still reserved, the loop
            // exception above would be thrown instead of recursing.
            int id = context.reserve();
            app.garvoVio.model.entityObject.PerfectMatch perfectMatch = new app.garvoVio.model.entityObject.PerfectMatch();
            context.put(id, perfectMatch);
            perfectMatch.backgroundColor = parcel.readInt();
            perfectMatch.value = parcel.readDouble();
            perfectMatch.textColor = parcel.readInt();
            // Registering under the id read from the parcel makes later back-references with that
            // id return this same instance.
            context.put(identity, perfectMatch);
            return perfectMatch;
        }
    }

    public static final Creator<PerfectMatch$$Parcelable> CREATOR = new Creator<PerfectMatch$$Parcelable>() {


        @Override
        public PerfectMatch$$Parcelable createFromParcel(Parcel parcel) {
            return new PerfectMatch$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public PerfectMatch$$Parcelable[] newArray(int size) {
            return new PerfectMatch$$Parcelable[size];
        }
    };
}
