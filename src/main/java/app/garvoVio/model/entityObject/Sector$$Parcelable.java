/*
 * Moves a Sector through an Android Parcel as a name string followed by an int id. A per-pass
 * Parceler IdentityCollection maps each instance to a key, so a repeated instance is sent only as
 * its key and read back as the shared object. writeToParcel and the CREATOR each start with a new
 * collection.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Sector$$Parcelable
    implements Parcelable, ParcelWrapper<Sector>
{

    public static final android.os.Parcelable.Creator<Sector$$Parcelable> CREATOR = new android.os.Parcelable.Creator<Sector$$Parcelable>() {

        public Sector$$Parcelable createFromParcel(Parcel parcel)
        {
            return new Sector$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Sector$$Parcelable[] newArray(int i)
        {
            return new Sector$$Parcelable[i];
        }

    }
;
    private Sector sector$$0;

    public Sector$$Parcelable(Sector sector)
    {
        sector$$0 = sector;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(sector$$0, parcel, i, new IdentityCollection());
    }

    public static void write(Sector sector, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // -1 means this Sector has not been written yet in this pass; any other key is written
        // alone.
        int j = identitycollection.getKey(sector);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identitycollection.put(sector));
            // name comes before id here, and read must keep the same order and the same types
            // (readString, then readInt).
            parcel.writeString(sector.name);
            parcel.writeInt(sector.id);
        }
    }

    public Sector getParcel()
    {
        return sector$$0;
    }

    public static Sector read(Parcel parcel, IdentityCollection identitycollection)
    {
        int i = parcel.readInt();
        if(identitycollection.containsKey(i))
        {
            // A reserved key belongs to a Sector still being read, so it cannot be returned, and
            // reading stops with an exception.
            if(identitycollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (Sector)identitycollection.get(i);
        }
        // The empty Sector is placed in a reserved slot before its fields are read, marking it as
        // in progress.
        int j = identitycollection.reserve();
        Sector sector = new Sector();
        identitycollection.put(j, sector);
        sector.name = parcel.readString();
        sector.id = parcel.readInt();
        // Stored under the stream's key so later occurrences of that key resolve to this instance.
        identitycollection.put(i, sector);
        return sector;
    }

}
