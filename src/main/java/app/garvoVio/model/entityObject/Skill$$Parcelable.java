/*
 * Converts a Skill to and from an Android Parcel and wraps the instance so it can be passed where
 * a Parcelable is expected. write and read share an IdentityCollection that maps objects to
 * integer keys. An object seen again is stored as its key alone and comes back as the same
 * instance, so the field order in write must match read exactly.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Skill$$Parcelable implements Parcelable, ParcelWrapper<Skill> {

    private Skill skill;

    public Skill$$Parcelable(Skill skill) {
        this.skill = skill;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(skill, parcel, flags, new IdentityCollection());
    }

    public static void write(Skill skill, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // A key other than -1 means this skill was already written in the current context, so only
        // that key is emitted.
        int identity = parcelContext.getKey(skill);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(parcelContext.put(skill));
            // Name goes first, then id; read must consume them in the same order.
            parcel.writeString(skill.realmGet$name());
            parcel.writeInt(skill.realmGet$id());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Skill getParcel() {
        return skill;
    }

    public static final Parcelable.Creator<Skill$$Parcelable> CREATOR = new Parcelable.Creator<Skill$$Parcelable>() {

        @Override
        public Skill$$Parcelable createFromParcel(Parcel parcel) {
            return new Skill$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Skill$$Parcelable[] newArray(int size) {
            return new Skill$$Parcelable[size];
        }
    };

    public static Skill read(Parcel parcel, IdentityCollection parcelContext) {

        // Direct reference handling
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            // A reserved key belongs to an object that is still being built, so a reference back
            // to it cannot be resolved.
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Skill) parcelContext.get(identity);
        }
        Skill skill = new Skill();
        // Reserving a slot marks the new skill as under construction before its fields are read.
        int reservation = parcelContext.reserve();
        parcelContext.put(reservation, skill);

        // Parcelling part
        skill.realmSet$name(parcel.readString());
        skill.realmSet$id(parcel.readInt());
        parcelContext.put(identity, skill);
        return skill;
    }
}
