/*
 * Moves a JobApplyStatus through a Parcel, using an IdentityCollection so one instance is written
 * once and restored as one object. Each boxed number is preceded by a presence marker: -1 for
 * null, 1 for present. Strings are written directly. write and read walk the fields in one fixed
 * order: applyDiffInDays, lastEventTimeStamp, readDiffInDays, applyTimeStamp, applyHumanDate,
 * lastEventHumanDate, id, status. Changing one side without the other misaligns every later read.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class JobApplyStatus$$Parcelable implements Parcelable, ParcelWrapper<JobApplyStatus> {

    private JobApplyStatus jobApplyStatus;

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<JobApplyStatus$$Parcelable> CREATOR
            = new Parcelable.Creator<JobApplyStatus$$Parcelable>() {
        public JobApplyStatus$$Parcelable createFromParcel(Parcel parcel) {
            return new JobApplyStatus$$Parcelable(JobApplyStatus$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        public JobApplyStatus$$Parcelable[] newArray(int size) {
            return new JobApplyStatus$$Parcelable[size];
        }
    };

    public JobApplyStatus$$Parcelable(JobApplyStatus jobApplyStatus$$0) {
        jobApplyStatus = jobApplyStatus$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(jobApplyStatus, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * An instance already seen in this context is written as its identity int only.
     */
    public static void write(JobApplyStatus jobApplyStatus, Parcel parcel, int flags, org.parceler.IdentityCollection context) {
        int identity = context.getKey(jobApplyStatus);
        if (identity != -1) {
            parcel.writeInt(identity);
        }
        else {
            int id = context.put(jobApplyStatus);
            parcel.writeInt(id);
            // The marker lets a null survive the round trip. An applyDiffInDays of 3 writes 1 then
            // 3, while null writes only -1 and no value.
            if (jobApplyStatus.applyDiffInDays == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);

                    parcel.writeInt(jobApplyStatus.applyDiffInDays);

            }

            if (jobApplyStatus.lastEventTimeStamp == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);

                    // Timestamps go through writeLong, so the matching read must use readLong, or
                    // every following field shifts.
                    parcel.writeLong(jobApplyStatus.lastEventTimeStamp);

            }

            if (jobApplyStatus.readDiffInDays == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);

                    parcel.writeInt(jobApplyStatus.readDiffInDays);

            }

            if (jobApplyStatus.applyTimeStamp == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);

                    parcel.writeLong(jobApplyStatus.applyTimeStamp);

            }


                // Strings need no marker, because writeString and readString carry null
                // themselves.
                parcel.writeString(jobApplyStatus.applyHumanDate);


                parcel.writeString(jobApplyStatus.lastEventHumanDate);

            if (jobApplyStatus.id == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);

                    parcel.writeInt(jobApplyStatus.id);

            }


                parcel.writeString(jobApplyStatus.status);

        }
    }

    public int describeContents() {
        return 0;
    }

    public JobApplyStatus getParcel() {
        return jobApplyStatus;
    }

    /**
     * A known identity returns its existing object, and an identity that is only reserved throws.
     * Otherwise a new instance is built field by field in write's order.
     */
    public static JobApplyStatus read(Parcel parcel, org.parceler.IdentityCollection context) {
        JobApplyStatus jobApplyStatus;
        int identity = parcel.readInt();
        if (context.containsKey(identity)) {
            if (context.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            else {
                return (JobApplyStatus) context.get(identity);
            }
        }
        else {
            // The new instance is registered under a reserved id before any field is read, and
            // under the parcel's identity once all fields are set.
            int id = context.reserve();
            jobApplyStatus = new JobApplyStatus();
            context.put(id, jobApplyStatus);
            // Any negative marker means null. The value is read only when the marker is
            // non-negative, which matches the 1 that write emits.
            if (parcel.readInt() < 0) {
                jobApplyStatus.applyDiffInDays = null;
            } else {
                jobApplyStatus.applyDiffInDays = parcel.readInt();

            }
            if (parcel.readInt() < 0) {
                jobApplyStatus.lastEventTimeStamp = null;
            } else {
                jobApplyStatus.lastEventTimeStamp = parcel.readLong();

            }
            if (parcel.readInt() < 0) {
                jobApplyStatus.readDiffInDays = null;
            } else {
                jobApplyStatus.readDiffInDays = parcel.readInt();

            }
            if (parcel.readInt() < 0) {
                jobApplyStatus.applyTimeStamp = null;
            } else {
                jobApplyStatus.applyTimeStamp = parcel.readLong();

            }

                jobApplyStatus.applyHumanDate = parcel.readString();


                jobApplyStatus.lastEventHumanDate = parcel.readString();
            if (parcel.readInt() < 0) {
                jobApplyStatus.id = null;
            } else {
                jobApplyStatus.id = parcel.readInt();

            }

                jobApplyStatus.status = parcel.readString();

            context.put(identity, jobApplyStatus);
        }
        return jobApplyStatus;
    }

}
