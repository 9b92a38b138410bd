/*
 * Converts an Address to and from an Android Parcel while keeping shared or repeated instances
 * intact. The static write and read methods do the work. On first sight of an instance, write
 * emits an identity key, then its fields and its nested Country, Province, City and MapAddress
 * objects. read consumes that sequence in the same order. One IdentityCollection passed down the
 * whole tree records handled instances, so an object reached twice is written once and read back
 * as one object.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class Address$$Parcelable
implements Parcelable, ParcelWrapper<Address> {
    private Address address;
    /**
     * Each top-level unparcel starts a fresh IdentityCollection, so identity keys never carry over
     * between separate parcels.
     */
    public static final Parcelable.Creator<Address$$Parcelable> CREATOR = new Parcelable.Creator<Address$$Parcelable>(){

        public Address$$Parcelable createFromParcel(Parcel parcel) {
            return new Address$$Parcelable(Address$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Address$$Parcelable[] newArray(int size) {
            return new Address$$Parcelable[size];
        }
    };

    public Address$$Parcelable(Address address) {
        this.address = address;
    }

    public int describeContents() {
        return 0;
    }

    public Address getParcel() {
        return this.address;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Address$$Parcelable.write(this.address, parcel, flags, new IdentityCollection());
    }

    public static void write(Address address, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // A key other than -1 means this instance was already written in this pass, so only its
        // key goes out. The same Address referenced twice writes its fields once and a bare key
        // the second time.
        int existingKey = parcelContext.getKey(address);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            parcel.writeInt(parcelContext.put(address));
            // This field order must match read exactly, and showMap travels as 1 or 0. The
            // transient match flag is not written, so it comes back false.
            Country$$Parcelable.write(address.realmGet$country(), parcel, flags, parcelContext);
            Province$$Parcelable.write(address.realmGet$province(), parcel, flags, parcelContext);
            City$$Parcelable.write(address.realmGet$city(), parcel, flags, parcelContext);
            parcel.writeString(address.realmGet$addressDesc());
            parcel.writeInt(address.realmGet$showMap() ? 1 : 0);
            parcel.writeInt(address.realmGet$id());
            MapAddress$$Parcelable.write(address.realmGet$mapAddress(), parcel, flags, parcelContext);
        }
    }

    public static Address read(Parcel parcel, IdentityCollection parcelContext) {
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Address)parcelContext.get(identity);
        }
        // The new instance is registered before the nested reads, so a nested object pointing back
        // to it can find it. A key still marked reserved makes read throw instead.
        int reservation = parcelContext.reserve();
        Address address = new Address();
        parcelContext.put(reservation, address);
        address.realmSet$country(Country$$Parcelable.read(parcel, parcelContext));
        address.realmSet$province(Province$$Parcelable.read(parcel, parcelContext));
        address.realmSet$city(City$$Parcelable.read(parcel, parcelContext));
        address.realmSet$addressDesc(parcel.readString());
        address.realmSet$showMap(parcel.readInt() == 1);
        address.realmSet$id(parcel.readInt());
        address.realmSet$mapAddress(MapAddress$$Parcelable.read(parcel, parcelContext));
        parcelContext.put(identity, address);
        return address;
    }
}
