/*
 * Moves a Company through an Android Parcel, writing englishName, website, sectors, name, cod,
 * description, foundedYear and logoUrl in that order and reading them back in the same order, so a
 * field added to one method must go at the same place in the other. A shared IdentityCollection
 * numbers each instance, so a repeated object is written once and then only by its number. Each
 * Sector is handed to Sector$$Parcelable with that same collection, and writeToParcel and CREATOR
 * each start a fresh one.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Company$$Parcelable
    implements Parcelable, ParcelWrapper<Company>
{

    public static final Creator<Company$$Parcelable> CREATOR = new Creator<Company$$Parcelable>() {
        public Company$$Parcelable createFromParcel(Parcel parcel) {
            return new Company$$Parcelable(Company$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Company$$Parcelable[] newArray(int i) {
            return new Company$$Parcelable[i];
        }
    }
;
    private Company company$$0;

    public Company$$Parcelable(Company company1) {
        company$$0 = company1;
    }

    public static Company read(Parcel parcel, IdentityCollection parcelContext) {
        int i = parcel.readInt();
        // an instance already read is returned by its identity
        if (parcelContext.containsKey(i)) {
            if (parcelContext.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Company)parcelContext.get(i);
            }
        }
        // The empty company is registered before any sector is read, matching where write
        // registers it, so a sector record that refers back resolves to this object.
        int j = parcelContext.reserve();
        Company company1 = new Company();
        parcelContext.put(j, company1);
        company1.englishName = parcel.readString();
        company1.website = parcel.readString();
        // a negative size marks a null list
        int size = parcel.readInt();
        if (size < 0) {
            company1.sectors = null;
        } else {
            // A size of zero gives an empty list rather than null, which keeps the null and empty
            // cases apart.
            ArrayList<Sector> arraylist = new ArrayList<>(size);
            for (int k = 0; k < size; k++) {
                arraylist.add(Sector$$Parcelable.read(parcel, parcelContext));
            }

            company1.sectors = arraylist;
        }
        company1.name = parcel.readString();
        company1.cod = parcel.readString();
        company1.description = parcel.readString();
        Integer integer;
        // The first int is only a presence flag and the year follows it, so a stored 1998 reads as
        // the ints 1 and then 1998.
        if (parcel.readInt() < 0) {
            integer = null;
        } else {
            integer = Integer.valueOf(parcel.readInt());
        }
        company1.foundedYear = integer;
        company1.logoUrl = parcel.readString();
        parcelContext.put(i, company1);
        return company1;
    }

    public static void write(Company company1, Parcel parcel, int i, IdentityCollection parcelContext) {
        int j = parcelContext.getKey(company1);
        // an instance already written is stored only by its identity
        if (j != -1) {
            parcel.writeInt(j);
            return;
        } else {
            parcel.writeInt(parcelContext.put(company1));
            parcel.writeString(company1.englishName);
            parcel.writeString(company1.website);
            if (company1.sectors == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(company1.sectors.size());
                Sector sector;
                // The loop body fetches each sector and the update clause writes it, so sectors go
                // out in list order, each through the shared collection.
                for (Iterator iterator = company1.sectors.iterator(); iterator.hasNext(); Sector$$Parcelable.write(sector, parcel, i, parcelContext)) {
                    sector = (Sector)iterator.next();
                }

            }
            parcel.writeString(company1.name);
            parcel.writeString(company1.cod);
            parcel.writeString(company1.description);
            // A null year writes only -1 with no value after it, and read depends on this to stay
            // aligned with the logoUrl string that follows.
            if (company1.foundedYear == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(company1.foundedYear.intValue());
            }
            parcel.writeString(company1.logoUrl);
            return;
        }
    }

    public int describeContents() {
        return 0;
    }

    public Company getParcel() {
        return company$$0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(company$$0, parcel, i, new IdentityCollection());
    }
}
