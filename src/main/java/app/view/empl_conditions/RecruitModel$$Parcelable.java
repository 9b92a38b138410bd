/*
 * Writes a RecruitModel into an Android Parcel and rebuilds it from one. Each model is written as
 * an identity int followed by its fields, and the fields are written only the first time that
 * instance is met. read must consume the fields in exactly the order write produces them. An
 * IdentityCollection threaded through the nested writes and reads lets a repeated instance be
 * stored once and come back as a single shared object. Android calls CREATOR to rebuild the
 * wrapper, and getParcel returns the wrapped model.
 */
package app.view.empl_conditions;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.ListParcelConverter;

import org.parceler.ParcelWrapper;

public class RecruitModel$$Parcelable implements Parcelable, ParcelWrapper<app.view.empl_conditions.RecruitModel> {

    public static final Parcelable.Creator<RecruitModel$$Parcelable> CREATOR = new Parcelable.Creator<RecruitModel$$Parcelable>() {
        @Override
        public RecruitModel$$Parcelable createFromParcel(Parcel in) {
            // Each top-level read or write starts a new IdentityCollection, so instance sharing
            // holds only within one parcel operation.
            return new RecruitModel$$Parcelable(app.view.empl_conditions.RecruitModel$$Parcelable.read(in, new org.parceler.IdentityCollection()));
        }

        @Override
        public RecruitModel$$Parcelable[] newArray(int size) {
            return new RecruitModel$$Parcelable[size];
        }
    };
    private app.view.empl_conditions.RecruitModel recruitModel$$0;

    public RecruitModel$$Parcelable(app.view.empl_conditions.RecruitModel recruitModel$$2) {
        recruitModel$$0 = recruitModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        app.view.empl_conditions.RecruitModel$$Parcelable.write(recruitModel$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(app.view.empl_conditions.RecruitModel recruitModel$$1, Parcel parcel$$0, int flags, org.parceler.IdentityCollection parcelContext$$0) {
        // getKey returns -1 when this instance has not yet been written in this pass. For a
        // repeat, only its key int is written, and it reads back as the same instance.
        int identity$$0 = parcelContext$$0.getKey(recruitModel$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            // The new key is written before the fields. The field order is jobSeekLocation,
            // contractTypes, id, salary, jobSeeker; any change here needs the same change in read.
            parcel$$0.writeInt(parcelContext$$0.put(recruitModel$$1));
            app.garvoVio.model.entityObject.JobSeekLocation$$Parcelable.write(recruitModel$$1.jobSeekLocation, parcel$$0, flags, parcelContext$$0);
            new ListParcelConverter<app.garvoVio.model.ContractType>().writeList(recruitModel$$1.contractTypes, parcel$$0);
            parcel$$0.writeInt(recruitModel$$1.id);
            app.garvoVio.model.Salary$$Parcelable.write(recruitModel$$1.salary, parcel$$0, flags, parcelContext$$0);
            app.garvoVio.model.entityObject.JobSeeker$$Parcelable.write(recruitModel$$1.jobSeeker, parcel$$0, flags, parcelContext$$0);
        }
    }

    @Override
    public app.view.empl_conditions.RecruitModel getParcel() {
        return recruitModel$$0;
    }

    public static app.view.empl_conditions.RecruitModel read(Parcel parcel$$1, org.parceler.IdentityCollection parcelContext$$1) {
        int identity$$1 = parcel$$1.readInt();
        // A known identity means the instance was already met in this pass. A key that is still
        // only reserved raises ParcelerRuntimeException; otherwise the earlier instance is
        // returned without reading any fields.
        if (parcelContext$$1.containsKey(identity$$1)) {
            if (parcelContext$$1.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (app.view.empl_conditions.RecruitModel) parcelContext$$1.get(identity$$1);
        }
        // An empty model is made with the no-argument constructor and stored under a fresh key
        // before its fields are read.
        int key$$0 = parcelContext$$1.reserve();
        app.view.empl_conditions.RecruitModel recruitModel$$3 = new app.view.empl_conditions.RecruitModel();
        parcelContext$$1.put(key$$0, recruitModel$$3);
        app.garvoVio.model.entityObject.JobSeekLocation jobSeekLocation = app.garvoVio.model.entityObject.JobSeekLocation$$Parcelable.read(parcel$$1, parcelContext$$1);
        recruitModel$$3.jobSeekLocation = jobSeekLocation;
        recruitModel$$3.contractTypes = new ListParcelConverter<app.garvoVio.model.ContractType>().readList(parcel$$1);
        recruitModel$$3.id = parcel$$1.readInt();
        recruitModel$$3.salary = app.garvoVio.model.Salary$$Parcelable.read(parcel$$1, parcelContext$$1);
        recruitModel$$3.jobSeeker = app.garvoVio.model.entityObject.JobSeeker$$Parcelable.read(parcel$$1, parcelContext$$1);
        // Once its fields are filled, the model is stored under the identity read from the parcel,
        // so later references with that identity return this same instance.
        parcelContext$$1.put(identity$$1, recruitModel$$3);
        return recruitModel$$3;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
