/*
 * Copies a Wizard into an Android Parcel and rebuilds it from one, wrapping the instance so it can
 * be passed wherever a Parcelable is expected. write and read must stay in lockstep: each handles
 * an identity int first, then the same fields in the same order, with the friend delegated to the
 * User reader and writer. An IdentityCollection is threaded through the nested User calls, so an
 * object already seen in the same parcel is written as just its key and read back as the same
 * instance.
 */
package app.garvoVio.model.entityObject.wizard;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.user.ListParcelableConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Wizard$$Parcelable implements Parcelable, ParcelWrapper<Wizard> {

    private Wizard wizard$$0;

    public Wizard$$Parcelable(Wizard wizard$$2) {
        wizard$$0 = wizard$$2;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Wizard$$Parcelable> CREATOR = new Parcelable.Creator<Wizard$$Parcelable>() {
        @Override
        public Wizard$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // A fresh IdentityCollection per top-level parcel keeps keys scoped to that one
            // parcel.
            return new Wizard$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Wizard$$Parcelable[] newArray(int size) {
            return new Wizard$$Parcelable[size];
        }
    };

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(wizard$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Wizard wizard, android.os.Parcel parcel, int flags, IdentityCollection identity) {
        // getKey yields -1 for an unseen object; any other value means this wizard was already
        // written, so only its key goes out.
        int i = identity.getKey(wizard);
        if (i != -1) {
            parcel.writeInt(i);
            return;
        }
        // The new key is written before the fields so that read can register the instance under
        // the same number.
        parcel.writeInt(identity.put(wizard));
        parcel.writeString(wizard.firstStep);
        parcel.writeString(wizard.task);
        parcel.writeString(wizard.question);
        // Passing the same identity lets a User that also appears elsewhere in this parcel be
        // written only once.
        app.garvoVio.model.entityObject.user.User$$Parcelable.write(wizard.friend, parcel, flags, identity);
        parcel.writeString(wizard.header);
        parcel.writeString(wizard.description);
        parcel.writeString(wizard.action);
        parcel.writeInt(wizard.id);
        new ListParcelableConverter<Step>().writeList(wizard.steps, parcel);
        parcel.writeString(wizard.taskId);
        parcel.writeString(wizard.myTaskType);
    }

    @Override
    public Wizard getParcel() {
        return wizard$$0;
    }

    public static Wizard read(Parcel parcel, IdentityCollection  context) {
        int identity = parcel.readInt();
        if (context.containsKey(identity)) {
            // A reserved key belongs to an object whose fields are still being read, so a
            // reference back to it cannot be resolved here.
            if (context.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Wizard) context.get(identity);
        }
        // The empty Wizard is stored under a reserved key before its fields are read, so nested
        // reads that reach this key take the reserved-key check above instead of recursing.
        int itemIdentity = context.reserve();
        Wizard wizard = new Wizard();
        context.put(itemIdentity, wizard);
        wizard.firstStep = parcel.readString();
        wizard.task = parcel.readString();
        wizard.question = parcel.readString();
        wizard.friend = app.garvoVio.model.entityObject.user.User$$Parcelable.read(parcel, context);
        wizard.header = parcel.readString();
        wizard.description = parcel.readString();
        wizard.action = parcel.readString();
        wizard.id = parcel.readInt();
        wizard.steps = new ListParcelableConverter<Step>().readList(parcel);
        wizard.taskId = parcel.readString();
        wizard.myTaskType = parcel.readString();
        // Registering under the key from the parcel makes later references to that key in the same
        // parcel return this instance.
        context.put(identity, wizard);
        return wizard;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
