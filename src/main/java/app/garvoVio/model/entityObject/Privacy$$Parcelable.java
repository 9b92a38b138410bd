/*
 * Lets a Privacy travel through an Android Parcel as an identity id followed by its name and code
 * strings. write and read share an IdentityCollection so an instance met twice in one pass is
 * written once and later only referenced by id. writeToParcel and the CREATOR each begin with a
 * new collection, so ids never carry over between parcel operations.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

public class Privacy$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<app.garvoVio.model.entityObject.Privacy>
{

    private app.garvoVio.model.entityObject.Privacy privacy$$0;

    public Privacy$$Parcelable(app.garvoVio.model.entityObject.Privacy privacy) {
        privacy$$0 = privacy;
    }

    @Override
    public app.garvoVio.model.entityObject.Privacy getParcel() {
        return privacy$$0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(privacy$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(app.garvoVio.model.entityObject.Privacy object, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection context) {
        // A result of -1 means the object is new to this pass; any other value is written alone as
        // a back-reference.
        int id = context.getKey(object);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        // Name goes before code here, and read must consume them in that same order.
        // Parcel.writeString accepts null, so either field may be null.
        parcel.writeInt(context.put(object));
        parcel.writeString(object.name);
        parcel.writeString(object.cod);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static app.garvoVio.model.entityObject.Privacy read(android.os.Parcel parcel, org.parceler.IdentityCollection context) {
        int identity = parcel.readInt();
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (app.garvoVio.model.entityObject.Privacy)context.get(identity);
            }
        } else {
            // The reserved id marks this instance as being built; meeting it again while reserved
            // triggers the loop exception.
            int id = context.reserve();
            app.garvoVio.model.entityObject.Privacy privacy = new app.garvoVio.model.entityObject.Privacy();
            context.put(id, privacy);
            privacy.name = parcel.readString();
            privacy.cod = parcel.readString();
            // Registering under the parcel's id lets later back-references resolve to this same
            // object.
            context.put(identity, privacy);
            return privacy;
        }
    }

    public static final Creator<Privacy$$Parcelable> CREATOR = new Creator<Privacy$$Parcelable>() {


        @Override
        public Privacy$$Parcelable createFromParcel(Parcel parcel) {
            return new Privacy$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Privacy$$Parcelable[] newArray(int size) {
            return new Privacy$$Parcelable[size];
        }
    };
}
