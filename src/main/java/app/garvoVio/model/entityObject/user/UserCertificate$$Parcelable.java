/*
 * Wraps a UserCertificate so it can travel in an Android Parcel. writeToParcel and the CREATOR
 * each start a fresh IdentityCollection. The static write and read pass that one collection down
 * to UserCertificateSpecs$$Parcelable, so an object met twice in one pass is stored once and
 * rebuilt as a single shared instance. read must consume values in exactly the order write emits
 * them: identity, then the specs block, then id.
 */
package app.garvoVio.model.entityObject.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserCertificate$$Parcelable implements Parcelable, ParcelWrapper<UserCertificate> {

    private UserCertificate certificate;

    public UserCertificate$$Parcelable(UserCertificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(certificate, parcel, flags, new IdentityCollection());
    }

    public static void write(UserCertificate userCertificate, android.os.Parcel parcel, int flags, IdentityCollection parcelContext) {
        int key = parcelContext.getKey(userCertificate);
        if (key != -1) {
            // already written: store only its identity
            parcel.writeInt(key);
        } else {
            parcel.writeInt(parcelContext.put(userCertificate));
            // Specs are written before id, and read mirrors that order; swapping either side alone
            // would misalign every later value in the parcel.
            UserCertificateSpecs$$Parcelable.write(userCertificate.specs, parcel, flags, parcelContext);
            parcel.writeInt(userCertificate.id);
        }
    }

    @Override
    public UserCertificate getParcel() {
        return certificate;
    }

    public static UserCertificate read(android.os.Parcel parcel, IdentityCollection parcelContext) {
        UserCertificate userCertificate;
        int identity = parcel.readInt();
        // An identity already in the collection means this object was read earlier in the same
        // pass, so the existing instance is returned and no fields are consumed. A reserved entry
        // instead ends reading with ParcelerRuntimeException.
        if (parcelContext.containsKey(identity)) {
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            userCertificate = (UserCertificate)parcelContext.get(identity);
        } else {
            // The new object is registered under a reserved slot before its fields are read, and
            // under the parcel's identity only once specs and id are both filled in.
            int reservation = parcelContext.reserve();
            userCertificate = new UserCertificate();
            parcelContext.put(reservation, userCertificate);
            userCertificate.specs = UserCertificateSpecs$$Parcelable.read(parcel, parcelContext);
            userCertificate.id = parcel.readInt();
            parcelContext.put(identity, userCertificate);
        }
        return userCertificate;
    }

    public static final Parcelable.Creator<UserCertificate$$Parcelable> CREATOR = new Parcelable.Creator<UserCertificate$$Parcelable>() {

        @Override
        public UserCertificate$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each top-level read gets its own collection, so identities never carry over from one
            // parcel to another.
            return new UserCertificate$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public UserCertificate$$Parcelable[] newArray(int size) {
            return new UserCertificate$$Parcelable[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }
}
