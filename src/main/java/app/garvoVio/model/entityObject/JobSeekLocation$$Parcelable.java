/*
 * Lets a JobSeekLocation cross Android Parcel boundaries as its identity key, then its Province
 * list via ListParcelConverter, then its nested SeekLocationType. The nested type goes through its
 * own wrapper with the same IdentityCollection. A type instance already written in this pass is
 * therefore sent as a key only. Read mirrors write step for step, so the list must stay before the
 * type on both sides.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.ListParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class JobSeekLocation$$Parcelable implements Parcelable, ParcelWrapper<JobSeekLocation> {

    private JobSeekLocation location;

    public static final Parcelable.Creator<JobSeekLocation$$Parcelable> CREATOR = new Parcelable.Creator<JobSeekLocation$$Parcelable>()
    {
        @Override
        public JobSeekLocation$$Parcelable createFromParcel(Parcel parcel)
        {
            return new JobSeekLocation$$Parcelable(JobSeekLocation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public JobSeekLocation$$Parcelable[] newArray(int size)
        {
            return new JobSeekLocation$$Parcelable[size];
        }
    };

    public JobSeekLocation$$Parcelable(JobSeekLocation location)
    {
        this.location = location;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(location, parcel, flags, new IdentityCollection());
    }

    public static void write(JobSeekLocation location, Parcel parcel, int flags, IdentityCollection context)
    {
        int identity = context.getKey(location);
        // A non-negative key means this location was already written in the current pass, so the
        // key alone stands in for it.
        if (identity != -1) // The object has been seen.  Point to it.
        {
            parcel.writeInt(identity);
        }
        else // Write the object.
        {
            parcel.writeInt(context.put(location));
            // The provinces use a separate converter rather than the identity collection, so
            // repeated provinces are not tracked as back-references.
            new ListParcelConverter<Province>().writeList(location.seekerLocations, parcel);
            // Passing flags and the shared context lets the nested type join the same identity
            // tracking as this location.
            SeekLocationType$$Parcelable.write(location.type, parcel, flags, context);
        }
    }

    @Override
    public JobSeekLocation getParcel()
    {
        return location;
    }

    public static JobSeekLocation read(Parcel parcel, IdentityCollection context)
    {
        int identity = parcel.readInt();
        if (context.containsKey(identity))
        {
            if (context.isReserved(identity))
            {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (JobSeekLocation)context.get(identity); // Inflation has already completed.
        }
        // The location is stored under a reserved key before its list and nested type are read, so
        // nested reads can see it is still being built.
        int assignedIdentity = context.reserve();

        JobSeekLocation location = new JobSeekLocation();

        context.put(assignedIdentity, location);

        location.seekerLocations = new ListParcelConverter<Province>().readList(parcel);
        // Reading the type with the same context resolves a type key that appeared earlier in this
        // parcel to that same instance.
        location.type = SeekLocationType$$Parcelable.read(parcel, context);
        // Only after both fields are set is the location registered under the key read at the
        // start.
        context.put(identity, location);
        return location;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
