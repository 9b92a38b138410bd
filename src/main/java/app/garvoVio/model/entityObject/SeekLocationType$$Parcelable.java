/*
 * Sends a SeekLocationType through an Android Parcel as its one type string and rebuilds it from
 * that string. A Parceler IdentityCollection created fresh for each write or read pass gives every
 * instance a key, so a repeat is written only as its key and read back as the same object.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SeekLocationType$$Parcelable
    implements Parcelable, ParcelWrapper<SeekLocationType>
{

    public static final android.os.Parcelable.Creator<SeekLocationType$$Parcelable> CREATOR = new android.os.Parcelable.Creator<SeekLocationType$$Parcelable>() {

        public SeekLocationType$$Parcelable createFromParcel(Parcel parcel)
        {
            // read rebuilds the SeekLocationType, and the wrapper is made only after reading
            // completes.
            return new SeekLocationType$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SeekLocationType$$Parcelable[] newArray(int i)
        {
            return new SeekLocationType$$Parcelable[i];
        }

    }
;
    private SeekLocationType seekLocationType$$0;

    public SeekLocationType$$Parcelable(SeekLocationType seeklocationtype)
    {
        seekLocationType$$0 = seeklocationtype;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(seekLocationType$$0, parcel, i, new IdentityCollection());
    }

    public static void write(SeekLocationType seeklocationtype, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // A key other than -1 means the instance was written earlier in this pass, so only that
        // key goes into the parcel.
        int j = identitycollection.getKey(seeklocationtype);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identitycollection.put(seeklocationtype));
            // type is the only field written, and read must take back exactly one string after the
            // key.
            parcel.writeString(seeklocationtype.type);
        }
    }

    public SeekLocationType getParcel()
    {
        return seekLocationType$$0;
    }

    public static SeekLocationType read(Parcel parcel, IdentityCollection identitycollection)
    {
        int i = parcel.readInt();
        if(identitycollection.containsKey(i))
        {
            // Reaching a reserved key means a SeekLocationType refers back to one whose reading
            // has not finished, which cannot be resolved.
            if(identitycollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (SeekLocationType)identitycollection.get(i);
        }
        // The reserved slot marks the new object as under construction until its field is read.
        int j = identitycollection.reserve();
        SeekLocationType seeklocationtype = new SeekLocationType();
        identitycollection.put(j, seeklocationtype);
        // The default ALL set by the no-arg constructor is overwritten here with whatever string
        // was written, including null.
        seeklocationtype.type = parcel.readString();
        // Registered under the stream key so that later references in the same parcel return this
        // instance.
        identitycollection.put(i, seeklocationtype);
        return seeklocationtype;
    }

}
