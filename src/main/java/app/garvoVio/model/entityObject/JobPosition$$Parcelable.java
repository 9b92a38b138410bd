/*
 * Lets a JobPosition cross Android Parcel boundaries as its name followed by its id. The public
 * entry points start a fresh IdentityCollection. The static write and read share one passed in, so
 * repeated instances in one pass become integer back-references. The field order in write must
 * match read, or name and id would be read from the wrong slots.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class JobPosition$$Parcelable implements Parcelable, ParcelWrapper<JobPosition> {

    private JobPosition position;

    public static final Parcelable.Creator<JobPosition$$Parcelable> CREATOR = new Parcelable.Creator<JobPosition$$Parcelable>()
    {
        @Override
        public JobPosition$$Parcelable createFromParcel(Parcel parcel)
        {
            return new JobPosition$$Parcelable(JobPosition$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public JobPosition$$Parcelable[] newArray(int size)
        {
            return new JobPosition$$Parcelable[size];
        }
    };

    public JobPosition$$Parcelable(JobPosition position)
    {
        this.position = position;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(position, parcel, flags, new IdentityCollection());
    }

    public static void write(JobPosition position, Parcel parcel, int flags, IdentityCollection context)
    {
        // -1 marks a position not yet written in this pass; a non-negative key means only that key
        // needs to be written.
        int identity = context.getKey(position);
        if (identity != -1) // The object has been seen.  Point to it.
        {
            parcel.writeInt(identity);
        }
        else // Write the object.
        {
            // The key from put precedes the fields so read can register the instance under the
            // same number.
            parcel.writeInt(context.put(position));
            parcel.writeString(position.name);
            parcel.writeInt(position.id);
        }
    }

    @Override
    public JobPosition getParcel()
    {
        return position;
    }

    public static JobPosition read(Parcel parcel, IdentityCollection context)
    {
        int identity = parcel.readInt();
        // When the key is already known, the object was fully written earlier and nothing else was
        // written for this entry.
        if (context.containsKey(identity))
        {
            if (context.isReserved(identity))
            {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (JobPosition)context.get(identity); // Inflation has already completed.
        }
        // Storing the new instance under a reserved key before reading fields lets a reference
        // back to it during inflation be detected.
        int assignedIdentity = context.reserve();

        JobPosition position = new JobPosition();

        context.put(assignedIdentity, position);

        position.name = parcel.readString();
        position.id = parcel.readInt();
        // Registering under the parcel's key makes later back-references in this read pass return
        // this same object.
        context.put(identity, position);
        return position;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
