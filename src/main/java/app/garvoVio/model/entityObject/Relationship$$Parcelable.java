/*
 * Carries a Relationship across an Android Parcel as its single cod string. Writing and reading
 * both go through a Parceler IdentityCollection, so an instance already seen in the same pass is
 * sent only as its integer key, and on reading it resolves back to the same object. writeToParcel
 * and the CREATOR each start a fresh collection, so keys only mean something within one parcel.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Relationship$$Parcelable
    implements Parcelable, ParcelWrapper<Relationship>
{

    /**
     * Android looks up this static field to rebuild the wrapper: createFromParcel decodes the
     * Relationship first and then wraps it.
     */
    public static final android.os.Parcelable.Creator<Relationship$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Relationship$$Parcelable>() {

        public Relationship$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Relationship$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Relationship$$Parcelable[] newArray(int i)
        {
            return new Relationship$$Parcelable[i];
        }

    }
;
    private Relationship relationship$$0;

    public Relationship$$Parcelable(Relationship relationship)
    {
        relationship$$0 = relationship;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(relationship$$0, parcel, i, new IdentityCollection());
    }

    public static void write(Relationship relationship, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // A key other than -1 means this instance was already written in this pass, so only its
        // key goes out.
        int j = identitycollection.getKey(relationship);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identitycollection.put(relationship));
            // Only cod is written, and read must consume the same values in the same order, or
            // every later read from the parcel shifts.
            parcel.writeString(relationship.cod);
        }
    }

    public Relationship getParcel()
    {
        return relationship$$0;
    }

    public static Relationship read(Parcel parcel, IdentityCollection identitycollection)
    {
        int i = parcel.readInt();
        if(identitycollection.containsKey(i))
        {
            // A reserved key means the object for it is still being built, so a reference to it
            // cannot be resolved and reading stops.
            if(identitycollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Relationship)identitycollection.get(i);
        }
        // The slot is reserved and filled before any field is read, so a back-reference met while
        // reading can be seen as a loop.
        int j = identitycollection.reserve();
        Relationship relationship = new Relationship();
        identitycollection.put(j, relationship);
        relationship.cod = parcel.readString();
        // Registering under the key from the stream lets later occurrences of that key return this
        // same instance.
        identitycollection.put(i, relationship);
        return relationship;
    }

}
