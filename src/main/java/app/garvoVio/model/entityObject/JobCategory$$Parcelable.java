/*
 * Lets a JobCategory cross Android Parcel boundaries by writing and reading its name and id.
 * writeToParcel and the CREATOR each start with a fresh IdentityCollection. The static write and
 * read take a shared collection, so other wrappers can embed a category in the same pass. Within a
 * pass, an instance already written is stored as its integer key and not repeated. Read must
 * consume values in exactly the order write emits them: key, name, then id.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class JobCategory$$Parcelable implements Parcelable, ParcelWrapper<JobCategory> {

    private JobCategory category;

    public static final Parcelable.Creator<JobCategory$$Parcelable> CREATOR = new Parcelable.Creator<JobCategory$$Parcelable>()
    {
        @Override
        public JobCategory$$Parcelable createFromParcel(Parcel parcel)
        {
            return new JobCategory$$Parcelable(JobCategory$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public JobCategory$$Parcelable[] newArray(int size)
        {
            return new JobCategory$$Parcelable[size];
        }
    };

    public JobCategory$$Parcelable(JobCategory category)
    {
        this.category = category;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        write(category, parcel, flags, new IdentityCollection());
    }

    public static void write(JobCategory category, Parcel parcel, int flags, IdentityCollection context)
    {
        // getKey returns -1 when this collection has not yet seen the category; any other value is
        // the key it was given earlier in the same pass.
        int identity = context.getKey(category);
        if (identity != -1) // The object has been seen.  Point to it.
        {
            parcel.writeInt(identity);
        }
        else // Write the object.
        {
            // put registers the category and returns its new key, which goes first so the reader
            // can match later back-references to this object.
            parcel.writeInt(context.put(category));
            parcel.writeString(category.name);
            parcel.writeInt(category.id);
        }
    }

    @Override
    public JobCategory getParcel()
    {
        return category;
    }

    public static JobCategory read(Parcel parcel, IdentityCollection context)
    {
        int identity = parcel.readInt();
        // A known key means the writer emitted only a reference, so no name or id follows in the
        // parcel for this entry.
        if (context.containsKey(identity))
        {
            if (context.isReserved(identity))
            {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (JobCategory)context.get(identity); // Inflation has already completed.
        }
        // The empty instance is stored under a reserved key before its fields are read, and only
        // afterwards under the key taken from the parcel.
        int assignedIdentity = context.reserve();

        JobCategory category = new JobCategory();

        context.put(assignedIdentity, category);

        category.name = parcel.readString();
        category.id = parcel.readInt();
        // From here on, any later reference carrying this key resolves to the same finished
        // instance.
        context.put(identity, category);
        return category;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
