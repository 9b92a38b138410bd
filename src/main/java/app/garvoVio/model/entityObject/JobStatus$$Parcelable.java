/*
 * Lets a JobStatus cross Android Parcel boundaries as an identity key, then its name, then its
 * code. writeToParcel and the CREATOR start a fresh IdentityCollection. The static write and read
 * share one, so a status seen earlier in the same pass is written only as its key. Because both
 * fields are strings, swapping their order on one side alone would not fail but would silently
 * exchange name and code.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class JobStatus$$Parcelable implements Parcelable, ParcelWrapper<JobStatus> {

    private JobStatus status;

    public static final Parcelable.Creator<JobStatus$$Parcelable> CREATOR = new Parcelable.Creator<JobStatus$$Parcelable>()
    {
        @Override
        public JobStatus$$Parcelable createFromParcel(Parcel parcel)
        {
            return new JobStatus$$Parcelable(JobStatus$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public JobStatus$$Parcelable[] newArray(int size)
        {
            return new JobStatus$$Parcelable[size];
        }
    };

    public JobStatus$$Parcelable(JobStatus status)
    {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(status, parcel, flags, new IdentityCollection());
    }

    public static void write(JobStatus status, Parcel parcel, int flags, IdentityCollection context)
    {
        int identity = context.getKey(status);
        // -1 means this status is new to the current pass; any other key is written alone as a
        // back-reference.
        if (identity != -1) // The object has been seen.  Point to it.
        {
            parcel.writeInt(identity);
        }
        else // Write the object.
        {
            // The key from put precedes the two strings so the reader can register the instance
            // under it.
            parcel.writeInt(context.put(status));
            parcel.writeString(status.name);
            parcel.writeString(status.cod);
        }
    }

    @Override
    public JobStatus getParcel()
    {
        return status;
    }

    public static JobStatus read(Parcel parcel, IdentityCollection context)
    {
        int identity = parcel.readInt();
        // A known key means the status was already inflated, so no strings follow for this entry.
        if (context.containsKey(identity))
        {
            if (context.isReserved(identity))
            {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (JobStatus)context.get(identity); // Inflation has already completed.
        }
        // The new status is stored under a reserved key before its strings are read.
        int assignedIdentity = context.reserve();

        JobStatus status = new JobStatus();

        context.put(assignedIdentity, status);

        status.name = parcel.readString();
        status.cod = parcel.readString();
        // Registers the filled status under the parcel's key for later back-references in this
        // pass.
        context.put(identity, status);
        return status;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
