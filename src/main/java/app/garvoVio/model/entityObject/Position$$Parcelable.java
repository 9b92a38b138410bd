/*
 * Moves a Position through an Android Parcel as an identity id, then its name, then an optional
 * integer code. write and read share an IdentityCollection keyed by int ids, so one instance
 * appearing twice in a pass is written once and restored as the same object. Each writeToParcel
 * and createFromParcel call starts a new collection.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

public class Position$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<app.garvoVio.model.entityObject.Position>
{

    private app.garvoVio.model.entityObject.Position position$$0;

    public Position$$Parcelable(app.garvoVio.model.entityObject.Position position) {
        position$$0 = position;
    }

    @Override
    public app.garvoVio.model.entityObject.Position getParcel() {
        return position$$0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(position$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(app.garvoVio.model.entityObject.Position object, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection context) {
        // -1 means this object has not been written yet; any other id is emitted alone as a
        // back-reference.
        int id = context.getKey(object);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(context.put(object));
        parcel.writeString(object.name);
        // cod is a nullable Integer, so a marker int comes before it: -1 for null, or 1 followed
        // by the value. For cod 7 the parcel holds 1, 7; for null it holds just -1.
        if (object.cod == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(object.cod);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static app.garvoVio.model.entityObject.Position read(android.os.Parcel parcel, org.parceler.IdentityCollection context) {
        int identity = parcel.readInt();
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (app.garvoVio.model.entityObject.Position)context.get(identity);
            }
        } else {
            // Reserving before the fields are read lets a nested read spot a loop through
            // isReserved.
            int id = context.reserve();
            app.garvoVio.model.entityObject.Position position = new app.garvoVio.model.entityObject.Position();
            context.put(id, position);
            position.name = parcel.readString();
            // The marker is read first; the second readInt runs only when the marker is
            // non-negative, matching the one-or-two-int layout that write produces.
            position.cod = parcel.readInt() < 0 ? null : parcel.readInt();
            context.put(identity, position);
            return position;
        }
    }

    public static final Creator<Position$$Parcelable> CREATOR = new Creator<Position$$Parcelable>() {


        @Override
        public Position$$Parcelable createFromParcel(Parcel parcel) {
            return new Position$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Position$$Parcelable[] newArray(int size) {
            return new Position$$Parcelable[size];
        }
    };
}
