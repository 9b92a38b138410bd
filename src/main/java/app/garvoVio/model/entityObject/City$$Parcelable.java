/*
 * Wraps a City so it can travel through an Android Parcel, writing its province, name and cod in a
 * fixed order and reading them back in that same order. Both directions share an
 * IdentityCollection that numbers each instance, so an object reached twice is written once and
 * afterwards only by its number. writeToParcel and CREATOR each start a fresh collection, and the
 * nested Province$$Parcelable calls receive that same one.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class City$$Parcelable
    implements Parcelable, ParcelWrapper<City>
{

    public static final Creator<City$$Parcelable> CREATOR = new Creator<City$$Parcelable>() {
        public City$$Parcelable createFromParcel(Parcel parcel) {
            return new City$$Parcelable(City$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public City$$Parcelable[] newArray(int i) {
            return new City$$Parcelable[i];
        }
    }
;
    private City city$$0;

    public City$$Parcelable(City city1) {
        city$$0 = city1;
    }

    public static City read(Parcel parcel, IdentityCollection parcelContext) {
        int i = parcel.readInt();
        // an instance already read is returned by its identity
        if (parcelContext.containsKey(i)) {
            if (parcelContext.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (City)parcelContext.get(i);
            }
        }
        // The empty City is registered before its province is read, at the same point where write
        // registers it, so a nested record that points back to this city resolves to this object.
        int j = parcelContext.reserve();
        City city1 = new City();
        parcelContext.put(j, city1);
        city1.province = Province$$Parcelable.read(parcel, parcelContext);
        city1.name = parcel.readString();
        city1.cod = parcel.readString();
        // Stores the finished city under the key taken from the parcel, so later reads of that key
        // return it.
        parcelContext.put(i, city1);
        return city1;
    }

    public static void write(City city1, Parcel parcel, int i, IdentityCollection parcelContext) {
        int j = parcelContext.getKey(city1);
        // an instance already written is stored only by its identity
        if (j != -1) {
            parcel.writeInt(j);
            return;
        } else {
            parcel.writeInt(parcelContext.put(city1));
            Province$$Parcelable.write(city1.province, parcel, i, parcelContext);
            parcel.writeString(city1.name);
            parcel.writeString(city1.cod);
            return;
        }
    }

    public int describeContents() {
        return 0;
    }

    public City getParcel() {
        return city$$0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(city$$0, parcel, i, new IdentityCollection());
    }
}
