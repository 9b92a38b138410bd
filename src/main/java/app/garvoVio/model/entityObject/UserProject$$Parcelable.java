/*
 * Wraps a UserProject for Android Parcels, using Parceler's IdentityCollection so that repeated
 * references come back as one instance. The static write emits the identity key, then the String
 * id, then hands the spec to UserProjectSpec$$Parcelable with the same collection. read consumes
 * the values in that same order. writeToParcel and CREATOR are the entry points, and each starts a
 * fresh collection.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProject$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<app.garvoVio.model.entityObject.UserProject>
{

    public static final Creator<UserProject$$Parcelable> CREATOR = new Creator<UserProject$$Parcelable>() {


        @Override
        public UserProject$$Parcelable createFromParcel(Parcel parcel) {
            return new app.garvoVio.model.entityObject.UserProject$$Parcelable(app.garvoVio.model.entityObject.UserProject$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public UserProject$$Parcelable[] newArray(int size) {
            return new app.garvoVio.model.entityObject.UserProject$$Parcelable[size] ;
        }

    } ;
    private app.garvoVio.model.entityObject.UserProject userProject;

    public UserProject$$Parcelable(app.garvoVio.model.entityObject.UserProject userProject) {
        this.userProject = userProject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        app.garvoVio.model.entityObject.UserProject$$Parcelable.write(userProject, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(app.garvoVio.model.entityObject.UserProject userProject, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // -1 means this project has not been written in the current pass. Otherwise only its
        // existing key is written, and read maps that key back to the already built instance.
        int identity = identityMap .getKey(userProject);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(userProject));
            // writeString accepts a null id, so no presence flag is needed, unlike the Integer id
            // in UserCourse$$Parcelable.
            parcel .writeString(userProject .id);
            app.garvoVio.model.entityObject.UserProjectSpec$$Parcelable.write(userProject .spec, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public app.garvoVio.model.entityObject.UserProject getParcel() {
        return userProject;
    }

    public static app.garvoVio.model.entityObject.UserProject read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A key that is still reserved belongs to a project whose read has not finished. The
            // exception keeps that incomplete object from being returned.
            if (identityMap .isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((app.garvoVio.model.entityObject.UserProject)identityMap .get(identity));
        }
        // The instance is reserved and stored before the spec is read. It is filed under its
        // parcel key only after id and spec are both set.
        int reservation = identityMap .reserve();
        app.garvoVio.model.entityObject.UserProject userProject = new app.garvoVio.model.entityObject.UserProject();
        identityMap .put(reservation, userProject);
        userProject .id = parcel .readString();
        userProject .spec = app.garvoVio.model.entityObject.UserProjectSpec$$Parcelable.read(parcel, identityMap);
        identityMap .put(identity, userProject);
        return userProject;
    }

}
