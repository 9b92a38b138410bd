/*
 * Lets a JobSeeker cross Android Parcel boundaries by writing only its code string after an
 * identity key. The public entry points start a fresh IdentityCollection. The static write and
 * read accept a shared one, so a seeker embedded by another wrapper is written once per pass and
 * referenced by key after that. The read order must mirror the write order: key, then code.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class JobSeeker$$Parcelable implements Parcelable, ParcelWrapper<JobSeeker> {

    private JobSeeker seeker;

    public static final Parcelable.Creator<JobSeeker$$Parcelable> CREATOR = new Parcelable.Creator<JobSeeker$$Parcelable>()
    {
        @Override
        public JobSeeker$$Parcelable createFromParcel(Parcel parcel)
        {
            return new JobSeeker$$Parcelable(JobSeeker$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public JobSeeker$$Parcelable[] newArray(int size)
        {
            return new JobSeeker$$Parcelable[size];
        }
    };

    public JobSeeker$$Parcelable(JobSeeker seeker)
    {
        this.seeker = seeker;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(seeker, parcel, flags, new IdentityCollection());
    }

    public static void write(JobSeeker seeker, Parcel parcel, int flags, IdentityCollection context)
    {
        int identity = context.getKey(seeker);
        // getKey returns -1 for an unseen seeker; otherwise the earlier key alone is written.
        if (identity != -1) // The object has been seen.  Point to it.
        {
            parcel.writeInt(identity);
        }
        else // Write the object.
        {
            parcel.writeInt(context.put(seeker));
            // The code is the only field stored, and getDes derives its text from it on demand.
            parcel.writeString(seeker.cod);
        }
    }

    @Override
    public JobSeeker getParcel()
    {
        return seeker;
    }

    public static JobSeeker read(Parcel parcel, IdentityCollection context)
    {
        int identity = parcel.readInt();
        // A known key means the writer emitted only a reference, so no code string follows.
        if (context.containsKey(identity))
        {
            if (context.isReserved(identity))
            {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (JobSeeker)context.get(identity); // Inflation has already completed.
        }
        // The empty seeker is stored under a reserved key before its code is read.
        int assignedIdentity = context.reserve();

        JobSeeker seeker = new JobSeeker();

        context.put(assignedIdentity, seeker);

        seeker.cod = parcel.readString();
        // Registering under the parcel's key lets later back-references return this instance.
        context.put(identity, seeker);
        return seeker;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
