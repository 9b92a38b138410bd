/*
 * Writes a School to an Android Parcel and rebuilds it, field by field, as four strings. A
 * Parceler IdentityCollection tracks each instance by key, so a School already written in the same
 * pass is sent only as its key and is read back as the same object. Both writeToParcel and the
 * CREATOR begin with an empty collection.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class School$$Parcelable
    implements Parcelable, ParcelWrapper<School>
{

    public static final android.os.Parcelable.Creator<School$$Parcelable> CREATOR = new android.os.Parcelable.Creator<School$$Parcelable>() {

        public School$$Parcelable createFromParcel(Parcel parcel)
        {
            // The School is decoded first and then wrapped, so the wrapper never holds a partly
            // read object.
            return new School$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public School$$Parcelable[] newArray(int i)
        {
            return new School$$Parcelable[i];
        }

    }
;
    private School school$$0;

    public School$$Parcelable(School school)
    {
        school$$0 = school;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(school$$0, parcel, i, new IdentityCollection());
    }

    public static void write(School school, Parcel parcel, int i, IdentityCollection identitycollection)
    {
        // getKey returns -1 for an instance not yet written; any other value means only that key
        // is needed.
        int j = identitycollection.getKey(school);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(identitycollection.put(school));
            // The fields go out in the order englishName, name, id, logoUrl, and read takes them
            // back in exactly this order; changing one side alone mixes up the fields.
            parcel.writeString(school.englishName);
            parcel.writeString(school.name);
            parcel.writeString(school.id);
            parcel.writeString(school.logoUrl);
        }
    }

    public School getParcel()
    {
        return school$$0;
    }

    public static School read(Parcel parcel, IdentityCollection identitycollection)
    {
        int i = parcel.readInt();
        if(identitycollection.containsKey(i))
        {
            // A reserved key points at an object whose fields are still being read, so returning
            // it would hand out a half-built School, and an exception is thrown instead.
            if(identitycollection.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (School)identitycollection.get(i);
        }
        // Reserving a slot and storing the empty School there first marks it as under construction
        // while its fields are read.
        int j = identitycollection.reserve();
        School school = new School();
        identitycollection.put(j, school);
        school.englishName = parcel.readString();
        school.name = parcel.readString();
        school.id = parcel.readString();
        school.logoUrl = parcel.readString();
        // The School is then stored under the key read from the stream, which later references in
        // the parcel use.
        identitycollection.put(i, school);
        return school;
    }

}
