/*
 * Converts an EmploymentJob to and from an Android Parcel. writeToParcel and the CREATOR each
 * start a fresh IdentityCollection. The static write and read then walk the job's fields in one
 * fixed order, passing nested objects to their own wrappers with that same collection, so an
 * object met twice is stored once and comes back as one shared instance. Booleans travel as 1 or
 * 0, and lists travel as a length followed by their elements, with -1 standing for null. Any
 * change to the field order in write must be made in read as well.
 */
package app.garvoVio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.Address$$Parcelable;
import app.garvoVio.model.entityObject.Company$$Parcelable;
import app.garvoVio.model.entityObject.DegreeLevel$$Parcelable;
import app.garvoVio.model.entityObject.Experience$$Parcelable;
import app.garvoVio.model.entityObject.Gender$$Parcelable;
import app.garvoVio.model.entityObject.JobApplyStatus$$Parcelable;
import app.garvoVio.model.entityObject.JobCategory$$Parcelable;
import app.garvoVio.model.entityObject.JobPosition$$Parcelable;
import app.garvoVio.model.entityObject.MilitaryService;
import app.garvoVio.model.entityObject.MilitaryService$$Parcelable;
import app.garvoVio.model.entityObject.PerfectMatch$$Parcelable;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.garvoVio.model.entityObject.user.UserSkill$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EmploymentJob$$Parcelable
    implements Parcelable, ParcelWrapper<EmploymentJob>
{

    /**
     * Android calls this to rebuild the wrapper on the receiving side; each call decodes with its
     * own new IdentityCollection, just as writeToParcel encodes with a new one.
     */
    public static final Parcelable.Creator<EmploymentJob$$Parcelable> CREATOR = new Parcelable.Creator<EmploymentJob$$Parcelable>()
    {

        public EmploymentJob$$Parcelable createFromParcel(Parcel parcel)
        {
            // The decoded job is wrapped so that the receiver gets it back through getParcel.
            return new EmploymentJob$$Parcelable(EmploymentJob$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EmploymentJob$$Parcelable[] newArray(int i)
        {
            return new EmploymentJob$$Parcelable[i];
        }

    }
;
    /**
     * The wrapped job; getParcel returns it and writeToParcel encodes it.
     */
    private EmploymentJob employmentJob$$0;

    public EmploymentJob$$Parcelable(EmploymentJob employmentjob)
    {
        employmentJob$$0 = employmentjob;
    }

    public static EmploymentJob read(Parcel parcel, IdentityCollection parcelcontext)
    {
        // The first int is the identity key that write stored for this job.
        int i = parcel.readInt();
        // A key already in the collection means this job was decoded earlier from the same parcel,
        // so that earlier instance is returned and shared references stay shared.
        if(parcelcontext.containsKey(i))
        {
            // A key that is only reserved belongs to an object whose decoding has not finished,
            // which read cannot resolve, so decoding stops with ParcelerRuntimeException.
            if(parcelcontext.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (EmploymentJob)parcelcontext.get(i);
        } else
        {
            // The empty job is registered before its fields are read, so nested objects that refer
            // back to it resolve to this same instance instead of recursing.
            int j = parcelcontext.reserve();
            EmploymentJob employmentjob = new EmploymentJob();
            parcelcontext.put(j, employmentjob);
            int k = parcel.readInt();
            ArrayList<MilitaryService> arraylist;
            int i1;
            ArrayList<ContractType> arraylist1;
            int j1;
            ArrayList<UserSkill> arraylist2;
            // A negative count is the -1 that write emits for a null list, so null and empty stay
            // distinct: -1 gives null, 0 gives an empty list, and 3 reads three MilitaryService
            // records.
            if(k < 0)
                arraylist = null;
            else
            { arraylist = new ArrayList<>(k);
                for(i1 = 0; i1 < k; i1++)
                    arraylist.add(MilitaryService$$Parcelable.read(parcel, parcelcontext));

            }
            // Fields are assigned directly, which relies on EmploymentJob keeping them
            // package-private in this package.
            employmentjob.militaryServices = (arraylist);
            // From here each field is read in exactly the order write emits it; reading one out of
            // order would misalign every later value in the parcel.
            employmentjob.jobCategory = (JobCategory$$Parcelable.read(parcel, parcelcontext));
            employmentjob.requirements = (parcel.readString());
            employmentjob.gender = (Gender$$Parcelable.read(parcel, parcelcontext));
            // Booleans arrive as ints, and only 1 gives true.
            employmentjob.applied = (parcel.readInt() == 1);
            employmentjob.applyable = (parcel.readInt() == 1);
            employmentjob.description = (parcel.readString());
            employmentjob.title = (parcel.readString());
            employmentjob.experience = (Experience$$Parcelable.read(parcel, parcelcontext));
            employmentjob.inFlightFavorite = (parcel.readInt() == 1);
            employmentjob.salaryFrom = (Salary$$Parcelable.read(parcel, parcelcontext));
            employmentjob.jobPosition = (JobPosition$$Parcelable.read(parcel, parcelcontext));
            employmentjob.perfectMatch = (PerfectMatch$$Parcelable.read(parcel, parcelcontext));
            j1 = parcel.readInt();
            // Same -1-for-null rule as the military service list, here for skills.
            if(j1 < 0)
                arraylist2 = null;
            else
            { arraylist2 = new ArrayList<>(j1);
                for(int k1 = 0; k1 < j1; k1++)
                    arraylist2.add(UserSkill$$Parcelable.read(parcel, parcelcontext));

            }
            employmentjob.skills = (arraylist2);
            employmentjob.degreeLevel = (DegreeLevel$$Parcelable.read(parcel, parcelcontext));
            employmentjob.company = (Company$$Parcelable.read(parcel, parcelcontext));
            employmentjob.location = (Address$$Parcelable.read(parcel, parcelcontext));
            i1 = parcel.readInt();
            arraylist1 = null;
            // Same count rule again: only a count of zero or more builds a list; -1 leaves
            // contractTypes null.
            if(i1 >= 0) {
            arraylist1 = new ArrayList<>(i1);
                for(int l1 = 0; l1 < i1; l1++)
                    arraylist1.add(ContractType$$Parcelable.read(parcel, parcelcontext));

            }
            employmentjob.contractTypes = (arraylist1);
            employmentjob.id = (parcel.readInt());
            employmentjob.elapsedDays = (parcel.readInt());
            employmentjob.favorite = (parcel.readInt() == 1);
            employmentjob.applyStatus = (JobApplyStatus$$Parcelable.read(parcel, parcelcontext));
            employmentjob.salaryTo = (Salary$$Parcelable.read(parcel, parcelcontext));
            // Registers the finished job under the key read from the parcel, so later occurrences
            // of that key return it.
            parcelcontext.put(i, employmentjob);
            return employmentjob;
        }
    }

    /**
     * Emits values in the order read expects; the flags argument is passed unchanged to every
     * nested write.
     */
    public static void write(EmploymentJob employmentjob, Parcel parcel, int i, IdentityCollection parcelcontext)
    {
        // getKey gives -1 for a job not yet written with this collection; any other value means it
        // was, and then only the key is written.
        int j = parcelcontext.getKey(employmentjob);
        if(j != -1)
        {
            parcel.writeInt(j);
            return;
        }
        // put assigns a new key, which is written first so that read can register the instance
        // under it.
        parcel.writeInt(parcelcontext.put(employmentjob));
        // Null lists are written as -1, and non-null ones as their size followed by each element.
        if(employmentjob.militaryServices == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(employmentjob.militaryServices.size());
            MilitaryService militaryservice;
            // The loop's update clause writes each element after the body has fetched it, so
            // elements go out in iteration order.
            for(Iterator<MilitaryService> iterator = employmentjob.militaryServices.iterator(); iterator.hasNext(); MilitaryService$$Parcelable.write(militaryservice, parcel, i, parcelcontext))
                militaryservice = (MilitaryService)iterator.next();

        }
        JobCategory$$Parcelable.write(employmentjob.jobCategory, parcel, i, parcelcontext);
        parcel.writeString(employmentjob.requirements);
        Gender$$Parcelable.write(employmentjob.gender, parcel, i, parcelcontext);
        int k;
        int l;
        // Booleans are written as 1 for true and 0 for false, matching the == 1 test in read.
        if(employmentjob.applied)
            k = 1;
        else
            k = 0;
        parcel.writeInt(k);
        if(employmentjob.applyable)
            l = 1;
        else
            l = 0;
        parcel.writeInt(l);
        parcel.writeString(employmentjob.description);
        parcel.writeString(employmentjob.title);
        Experience$$Parcelable.write(employmentjob.experience, parcel, i, parcelcontext);
        int i1;
        int j1;
        if(employmentjob.inFlightFavorite)
            i1 = 1;
        else
            i1 = 0;
        parcel.writeInt(i1);
        Salary$$Parcelable.write(employmentjob.salaryFrom, parcel, i, parcelcontext);
        JobPosition$$Parcelable.write(employmentjob.jobPosition, parcel, i, parcelcontext);
        PerfectMatch$$Parcelable.write(employmentjob.perfectMatch, parcel, i, parcelcontext);
        if(employmentjob.skills == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(employmentjob.skills.size());
            UserSkill userskill;
            for(Iterator<UserSkill> iterator1 = employmentjob.skills.iterator(); iterator1.hasNext(); UserSkill$$Parcelable.write(userskill, parcel, i, parcelcontext))
                userskill = (UserSkill)iterator1.next();

        }
        DegreeLevel$$Parcelable.write(employmentjob.degreeLevel, parcel, i, parcelcontext);
        Company$$Parcelable.write(employmentjob.company, parcel, i, parcelcontext);
        Address$$Parcelable.write(employmentjob.location, parcel, i, parcelcontext);
        if(employmentjob.contractTypes == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(employmentjob.contractTypes.size());
            ContractType contracttype;
            for(Iterator<ContractType> iterator2 = employmentjob.contractTypes.iterator(); iterator2.hasNext(); ContractType$$Parcelable.write(contracttype, parcel, i, parcelcontext))
                contracttype = (ContractType)iterator2.next();

        }
        parcel.writeInt(employmentjob.id);
        parcel.writeInt(employmentjob.elapsedDays);
        if(employmentjob.favorite)
            j1 = 1;
        else
            j1 = 0;
        parcel.writeInt(j1);
        JobApplyStatus$$Parcelable.write(employmentjob.applyStatus, parcel, i, parcelcontext);
        Salary$$Parcelable.write(employmentjob.salaryTo, parcel, i, parcelcontext);
    }

    /**
     * Returns 0, so no special content flags are reported for this parcel.
     */
    public int describeContents()
    {
        return 0;
    }

    public EmploymentJob getParcel()
    {
        return employmentJob$$0;
    }

    /**
     * Each top-level write starts a new IdentityCollection, so identity sharing spans only this
     * one write.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        EmploymentJob employmentjob = employmentJob$$0;
        IdentityCollection parcelcontext = new IdentityCollection();
        write(employmentjob, parcel, i, parcelcontext);
    }

}
