/*
 * Wraps a UserCertificateSpecs for an Android Parcel and provides the static write and read that
 * UserCertificate$$Parcelable calls with its own IdentityCollection. Strings go straight into the
 * parcel. The two dates and the company are handed to MyDate$$Parcelable and Company$$Parcelable
 * with the same collection, so shared objects keep their identity across the whole graph. Parcel
 * order differs from the order the fields are declared in the class; write fixes it, and read must
 * repeat it exactly.
 */
package app.garvoVio.model.entityObject.user;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.Company$$Parcelable;
import app.garvoVio.model.entityObject.MyDate$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserCertificateSpecs$$Parcelable implements Parcelable, ParcelWrapper<UserCertificateSpecs> {

    private UserCertificateSpecs specs;

    public UserCertificateSpecs$$Parcelable(UserCertificateSpecs specs) {
        this.specs = specs;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(specs, parcel, flags, new IdentityCollection());
    }

    public static void write(UserCertificateSpecs userCertificateSpecs, android.os.Parcel parcel, int flags, IdentityCollection parcelContext) {
        int key = parcelContext.getKey(userCertificateSpecs);
        if (key != -1) {
            // already written: store only its identity
            parcel.writeInt(key);
        } else {
            // put assigns the identity that read will later look up. It comes before the fields,
            // so any later reference to this same instance in the pass emits only that identity.
            parcel.writeInt(parcelContext.put(userCertificateSpecs));
            // Parcel order is endDate, webUrl, authority, num, name, description, company,
            // startDate, logoUrl. Adding or moving a field means changing write and read together,
            // or every value after it is read from the wrong position.
            MyDate$$Parcelable.write(userCertificateSpecs.endDate, parcel, flags, parcelContext);
            parcel.writeString(userCertificateSpecs.webUrl);
            parcel.writeString(userCertificateSpecs.authority);
            parcel.writeString(userCertificateSpecs.num);
            parcel.writeString(userCertificateSpecs.name);
            parcel.writeString(userCertificateSpecs.description);
            Company$$Parcelable.write(userCertificateSpecs.company, parcel, flags, parcelContext);
            MyDate$$Parcelable.write(userCertificateSpecs.startDate, parcel, flags, parcelContext);
            parcel.writeString(userCertificateSpecs.logoUrl);
        }
    }

    @Override
    public UserCertificateSpecs getParcel() {
        return specs;
    }

    public static UserCertificateSpecs read(android.os.Parcel parcel, IdentityCollection parcelContext) {
        UserCertificateSpecs userCertificateSpecs;
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            userCertificateSpecs = (UserCertificateSpecs)parcelContext.get(identity);
        } else {
            // The fresh instance is registered under a reserved slot before the nested dates and
            // company are read. It is stored under its parcel identity only after the last field,
            // logoUrl, is filled.
            int reservation = parcelContext.reserve();
            userCertificateSpecs = new UserCertificateSpecs();
            parcelContext.put(reservation, userCertificateSpecs);
            // Reads mirror write one for one. For example, name is the fifth value after the
            // identity, so one extra string written just before it on the write side alone would
            // put that string into name and the name into description.
            userCertificateSpecs.endDate = MyDate$$Parcelable.read(parcel, parcelContext);
            userCertificateSpecs.webUrl = parcel.readString();
            userCertificateSpecs.authority = parcel.readString();
            userCertificateSpecs.num = parcel.readString();
            userCertificateSpecs.name = parcel.readString();
            userCertificateSpecs.description = parcel.readString();
            userCertificateSpecs.company = Company$$Parcelable.read(parcel, parcelContext);
            userCertificateSpecs.startDate = MyDate$$Parcelable.read(parcel, parcelContext);
            userCertificateSpecs.logoUrl = parcel.readString();
            parcelContext.put(identity, userCertificateSpecs);
        }
        return userCertificateSpecs;
    }

    public static final Parcelable.Creator<UserCertificateSpecs$$Parcelable> CREATOR = new Parcelable.Creator<UserCertificateSpecs$$Parcelable>() {
        @Override
        public UserCertificateSpecs$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // createFromParcel starts a new collection, so this wrapper can also be read on its
            // own, not only nested inside a certificate.
            return new UserCertificateSpecs$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserCertificateSpecs$$Parcelable[] newArray(int size) {
            return new UserCertificateSpecs$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
