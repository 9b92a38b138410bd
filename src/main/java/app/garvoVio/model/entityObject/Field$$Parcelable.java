/*
 * Wraps a Field so it can cross Android Parcel boundaries. writeToParcel and the CREATOR each
 * start a fresh IdentityCollection and hand off to the static write and read. Those methods emit
 * or consume an identity int followed by name, then cod. read must mirror write's order exactly,
 * so a field added to one side must be added at the same position on the other.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Field$$Parcelable
        implements Parcelable, ParcelWrapper<Field> {

    private Field field;

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<Field$$Parcelable> CREATOR = new Parcelable.Creator<Field$$Parcelable>() {
        public Field$$Parcelable createFromParcel(Parcel parcel) {
            return new Field$$Parcelable(Field$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        public Field$$Parcelable[] newArray(int size) {
            return new Field$$Parcelable[size];
        }
    };

    public Field$$Parcelable(Field field) {
        this.field = field;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(field, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * If this Field was already written under the same context, only its known identity is
     * written, so a shared reference is serialized once. Otherwise the Field is registered and its
     * new id is written before the two strings.
     */
    public static void write(Field field, Parcel parcel, int flags, org.parceler.IdentityCollection context) {
        int identity = context.getKey(field);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(context.put(field));

                parcel.writeString(field.name);
                parcel.writeString(field.cod);

        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Field getParcel() {
        return field;
    }

    /**
     * An identity seen earlier returns the cached instance. A reserved but unfilled identity means
     * that object is still being built, so the method throws instead of handing back a half-built
     * Field.
     */
    public static Field read(Parcel parcel, org.parceler.IdentityCollection context) {
        Field field;
        int identity = parcel.readInt();
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Field) context.get(identity);
            }
        } else {
            // The empty Field is stored under a reserved id before its strings are read, so nested
            // references can resolve to it. The final put maps the parcel's identity to the
            // finished object.
            int id = context.reserve();
            field = new Field();
            context.put(id, field);
            field.name = parcel.readString();
            field.cod = parcel.readString();
            context.put(identity, field);
            return field;
        }
    }

}
