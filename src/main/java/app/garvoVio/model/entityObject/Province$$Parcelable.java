/*
 * Lets a Province travel through an Android Parcel as an identity id, its nested Country, then its
 * name and code. The Country is handled by Country$$Parcelable using the same IdentityCollection,
 * so a Country shared by several provinces in one pass is written once and read back as one shared
 * instance. writeToParcel and the CREATOR each start a new collection.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

public class Province$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<app.garvoVio.model.entityObject.Province>
{

    private app.garvoVio.model.entityObject.Province province$$0;

    public Province$$Parcelable(app.garvoVio.model.entityObject.Province province) {
        province$$0 = province;
    }

    @Override
    public app.garvoVio.model.entityObject.Province getParcel() {
        return province$$0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(province$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(app.garvoVio.model.entityObject.Province object, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection context) {
        // -1 marks an object not yet written; otherwise only its id is emitted.
        int id = context.getKey(object);
        if (id != -1) {
            parcel.writeInt(id);
            return;
        }
        parcel.writeInt(context.put(object));
        // The country is written before the string fields and with the same context, so read must
        // consume it at this same point or the name and code are read from the wrong position.
        app.garvoVio.model.entityObject.Country$$Parcelable.write(object.country, parcel, flags, context);
        parcel.writeString(object.name);
        parcel.writeString(object.cod);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static app.garvoVio.model.entityObject.Province read(android.os.Parcel parcel, org.parceler.IdentityCollection context) {
        int identity = parcel.readInt();
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (app.garvoVio.model.entityObject.Province)context.get(identity);
            }
        } else {
            // The province is stored under a reserved id before its country is read. If nested
            // data referred back to this province while it is still reserved, read throws instead
            // of looping.
            int id = context.reserve();
            app.garvoVio.model.entityObject.Province province = new app.garvoVio.model.entityObject.Province();
            context.put(id, province);
            province.country = app.garvoVio.model.entityObject.Country$$Parcelable.read(parcel, context);
            province.name = parcel.readString();
            province.cod = parcel.readString();
            // Registering under the parcel's id lets later back-references return this same
            // province.
            context.put(identity, province);
            return province;
        }
    }

    public static final Creator<Province$$Parcelable> CREATOR = new Creator<Province$$Parcelable>() {


        @Override
        public Province$$Parcelable createFromParcel(Parcel parcel) {
            return new Province$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public Province$$Parcelable[] newArray(int size) {
            return new Province$$Parcelable[size];
        }
    };
}
