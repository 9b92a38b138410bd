/*
 * Turns a User into an Android Parcel and back, using Parceler's IdentityCollection so that an
 * object reachable more than once is written once and rebuilt as one shared instance. CREATOR and
 * writeToParcel each start a fresh IdentityCollection and hand off to the static write and read,
 * which pass that same map on to the nested entity wrappers. write and read must visit the fields
 * in exactly the same order and with the same encodings, because the parcel carries no field
 * names; reordering one side shifts every later value.
 */
package app.garvoVio.model.entityObject.user;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.Address$$Parcelable;
import app.garvoVio.model.entityObject.Education$$Parcelable;
import app.garvoVio.model.entityObject.Email$$Parcelable;
import app.garvoVio.model.entityObject.Gender$$Parcelable;
import app.garvoVio.model.entityObject.MilitaryService$$Parcelable;
import app.garvoVio.model.entityObject.Mobile$$Parcelable;
import app.garvoVio.model.entityObject.Relationship$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class User$$Parcelable
    implements Parcelable, ParcelWrapper<User>
{

    /**
     * Wrapped user, either given to the constructor or rebuilt by createFromParcel; writeToParcel
     * serializes it and getParcel hands it back.
     */
    private User user;
    public final static Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {


        @Override
        public User$$Parcelable [] newArray(int size) {
            return new User$$Parcelable[(size)] ;
        }

        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per parcel keeps identities from one unparcel separate from
            // any other.
            return new User$$Parcelable(User$$Parcelable.read(parcel, new IdentityCollection()));
        }

    }
    ;

    public User$$Parcelable(User user$$0) {
        user = user$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        User$$Parcelable.write(user, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(User user$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 when this user has not yet been written in this pass; otherwise only its
        // int key goes out, so a second reference to the same User costs one int and the reader
        // reuses the first instance.
        int identity$$0 = identityMap$$0 .getKey(user$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The key is written before any field so that read sees it first and can register the
            // instance before descending into nested objects.
            identity$$0 = identityMap$$0 .put(user$$1);
            parcel$$1 .writeInt(identity$$0);
            parcel$$1 .writeString(user$$1 .lastName);
            parcel$$1 .writeString(user$$1 .nationalCode);
            Education$$Parcelable.write(user$$1 .education, parcel$$1, flags, identityMap$$0);
            Gender$$Parcelable.write(user$$1 .gender, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(user$$1 .disability);
            MilitaryService$$Parcelable.write(user$$1 .militaryService, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(user$$1 .description);
            parcel$$1 .writeString(user$$1 .disabilityDescription);
            UserRelation$$Parcelable.write(user$$1 .relation, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(user$$1 .password);
            // Booleans travel as int 1 or 0, and read treats only 1 as true.
            parcel$$1 .writeInt(user$$1 .inPrivate ?1 :0);
            parcel$$1 .writeInt(user$$1 .signUpStep);
            parcel$$1 .writeString(user$$1 .imageUrl);
            parcel$$1 .writeString(user$$1 .id);
            Relationship$$Parcelable.write(user$$1 .relationship, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(user$$1 .headline);
            Email$$Parcelable.write(user$$1 .email, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeInt(user$$1 .connections);
            Address$$Parcelable.write(user$$1 .address, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(user$$1 .idCode);
            Mobile$$Parcelable.write(user$$1 .mobile, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(user$$1 .birthDate);
            parcel$$1 .writeString(user$$1 .religion);
            parcel$$1 .writeString(user$$1 .firstName);
            parcel$$1 .writeString(user$$1 .name);
            parcel$$1 .writeString(user$$1 .imageThumbnailUrl);
        }
    }

    @Override
    public User getParcel() {
        return user;
    }

    public static User read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        // First int is the identity key that write put in front of the fields.
        int identity$$1 = parcel$$4 .readInt();
        // A known identity returns the User already built for it instead of reading fields again,
        // which matches the key-only branch in write.
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved identity that is not yet filled is treated as an instance loop, and
            // decoding stops with ParcelerRuntimeException.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((User) identityMap$$1 .get(identity$$1));
        }
        // A slot is reserved and bound to the empty User before any field is read, so nested reads
        // run while this user is already registered.
        int identity$$0 = (identityMap$$1 .reserve());
        User user$$0 = new User();
        identityMap$$1 .put(identity$$0, user$$0);
        user$$0 .lastName = parcel$$4 .readString();
        user$$0 .nationalCode = parcel$$4 .readString();
        user$$0 .education = Education$$Parcelable.read(parcel$$4, identityMap$$1);
        user$$0 .gender = Gender$$Parcelable.read(parcel$$4, identityMap$$1);
        user$$0 .disability = parcel$$4 .readString();
        user$$0 .militaryService = MilitaryService$$Parcelable.read(parcel$$4, identityMap$$1);
        user$$0 .description = parcel$$4 .readString();
        user$$0 .disabilityDescription = parcel$$4 .readString();
        user$$0 .relation = UserRelation$$Parcelable.read(parcel$$4, identityMap$$1);
        user$$0 .password = parcel$$4 .readString();
        user$$0 .inPrivate = (parcel$$4 .readInt()== 1);
        user$$0 .signUpStep = parcel$$4 .readInt();
        user$$0 .imageUrl = parcel$$4 .readString();
        user$$0 .id = parcel$$4 .readString();
        user$$0 .relationship = Relationship$$Parcelable.read(parcel$$4, identityMap$$1);
        user$$0 .headline = parcel$$4 .readString();
        user$$0 .email = Email$$Parcelable.read(parcel$$4, identityMap$$1);
        user$$0 .connections = parcel$$4 .readInt();
        user$$0 .address = Address$$Parcelable.read(parcel$$4, identityMap$$1);
        user$$0 .idCode = parcel$$4 .readString();
        user$$0 .mobile = Mobile$$Parcelable.read(parcel$$4, identityMap$$1);
        user$$0 .birthDate = parcel$$4 .readString();
        user$$0 .religion = parcel$$4 .readString();
        user$$0 .firstName = parcel$$4 .readString();
        user$$0 .name = parcel$$4 .readString();
        user$$0 .imageThumbnailUrl = parcel$$4 .readString();
        User user$$2 = user$$0;
        // Stores the finished user under the key read from the parcel, so later key-only
        // references in the same parcel return this instance.
        identityMap$$1 .put(identity$$1, user$$2);
        return user$$2;
    }

}
