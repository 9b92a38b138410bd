/*
 * Moves a UserSkillSpec through an Android Parcel: write flattens the skill, the endorser list and
 * the verified, endorses, endorsed and proficiency values in a fixed order, and read rebuilds a
 * new instance in that same order. An IdentityCollection, also passed to Skill$$Parcelable for the
 * nested skill, records each object under an integer key. Repeated references are then written
 * once and come back as one instance. The match field is neither written nor read, so it is false
 * after a round trip.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.user.ListParcelableConverter;
import app.garvoVio.model.entityObject.user.User;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserSkillSpec$$Parcelable implements Parcelable, ParcelWrapper<UserSkillSpec> {

    private UserSkillSpec userSkillSpec$$0;

    public UserSkillSpec$$Parcelable(UserSkillSpec userSkillSpec$$2) {
        userSkillSpec$$0 = userSkillSpec$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A fresh IdentityCollection per call limits key sharing to this one top-level write.
        write(userSkillSpec$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(UserSkillSpec userSkillSpec$$1, Parcel parcel$$3, int flags, IdentityCollection parcelContext$$1) {
        // getKey returns -1 for an object not yet written here; a spec already stored under key 2
        // is written as just the int 2.
        int identity$$1 = parcelContext$$1.getKey(userSkillSpec$$1);
        if (identity$$1 != -1) {
            parcel$$3.writeInt(identity$$1);
        } else {
            parcel$$3.writeInt(parcelContext$$1.put(userSkillSpec$$1));
            // Order must mirror read: skill, endorsers, verified, endorses, endorsed, proficiency;
            // changing one side alone misreads every later field.
            Skill$$Parcelable.write(userSkillSpec$$1.skill, parcel$$3, flags, parcelContext$$1);
            new ListParcelableConverter<User>().writeList(userSkillSpec$$1.endorsers, parcel$$3);
            // Booleans go out as 1 or 0, and read treats only 1 as true.
            parcel$$3.writeInt(userSkillSpec$$1.verified ? 1 : 0);
            parcel$$3.writeInt(userSkillSpec$$1.endorses);
            parcel$$3.writeInt(userSkillSpec$$1.endorsed ? 1 : 0);
            parcel$$3.writeInt(userSkillSpec$$1.proficiency);
        }
    }

    @Override
    public UserSkillSpec getParcel() {
        return userSkillSpec$$0;
    }

    public static UserSkillSpec read(Parcel parcel$$4, IdentityCollection parcelContext$$3) {
        int identity$$6 = parcel$$4.readInt();
        // A known key is a back-reference: if it is merely reserved, the graph loops and reading
        // fails; otherwise the already built instance is reused.
        if (parcelContext$$3.containsKey(identity$$6)) {
            if (parcelContext$$3.isReserved(identity$$6)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserSkillSpec) parcelContext$$3.get(identity$$6);
        }
        UserSkillSpec userSkillSpec$$4;
        // Registering the empty instance under a reserved key before reading fields lets the
        // nested skill read, which shares this context, see it.
        int identity$$4 = parcelContext$$3.reserve();
        userSkillSpec$$4 = new UserSkillSpec();
        parcelContext$$3.put(identity$$4, userSkillSpec$$4);
        userSkillSpec$$4.skill = Skill$$Parcelable.read(parcel$$4, parcelContext$$3);
        userSkillSpec$$4.endorsers = (new ListParcelableConverter<User>()).readList(parcel$$4);
        userSkillSpec$$4.verified = parcel$$4.readInt() == 1;
        userSkillSpec$$4.endorses = parcel$$4.readInt();
        userSkillSpec$$4.endorsed = parcel$$4.readInt() == 1;
        userSkillSpec$$4.proficiency = parcel$$4.readInt();
        // Maps the key read from the parcel to the finished instance so later back-references
        // resolve to it.
        parcelContext$$3.put(identity$$6, userSkillSpec$$4);
        return userSkillSpec$$4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserSkillSpec$$Parcelable> CREATOR = new Creator<UserSkillSpec$$Parcelable>() {

        public UserSkillSpec$$Parcelable[] newArray(int size) {
            return new UserSkillSpec$$Parcelable[size];
        }

        public UserSkillSpec$$Parcelable createFromParcel(Parcel parcel$$1) {
            // Each unparcel uses its own IdentityCollection, matching the fresh one in
            // writeToParcel.
            return new UserSkillSpec$$Parcelable(UserSkillSpec$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

    };
}
