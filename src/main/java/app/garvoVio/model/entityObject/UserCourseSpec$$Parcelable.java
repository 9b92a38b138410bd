/*
 * Wraps a UserCourseSpec for Android Parcels in the same way the UserCourse wrapper does. It can
 * run on its own through CREATOR and writeToParcel, or nested inside UserCourse$$Parcelable with
 * that caller's IdentityCollection. It writes the identity key, then the occupation, the course
 * and the description, handing the first two to their own wrappers. read must follow that same
 * order for values to land in the right fields.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCourseSpec$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<app.garvoVio.model.entityObject.UserCourseSpec>
{

    public static final Creator<UserCourseSpec$$Parcelable> CREATOR = new Creator<UserCourseSpec$$Parcelable>() {


        @Override
        public UserCourseSpec$$Parcelable createFromParcel(Parcel parcel) {
            return new app.garvoVio.model.entityObject.UserCourseSpec$$Parcelable(app.garvoVio.model.entityObject.UserCourseSpec$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public UserCourseSpec$$Parcelable[] newArray(int size) {
            return new app.garvoVio.model.entityObject.UserCourseSpec$$Parcelable[size] ;
        }

    } ;
    private app.garvoVio.model.entityObject.UserCourseSpec userCourseSpec;

    public UserCourseSpec$$Parcelable(app.garvoVio.model.entityObject.UserCourseSpec userCourseSpec) {
        this.userCourseSpec = userCourseSpec;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        app.garvoVio.model.entityObject.UserCourseSpec$$Parcelable.write(userCourseSpec, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(app.garvoVio.model.entityObject.UserCourseSpec userCourseSpec, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // If this spec was already written in the current pass, only its key is emitted, so a spec
        // shared by two courses comes back as one instance.
        int identity = identityMap .getKey(userCourseSpec);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(userCourseSpec));
            // Occupation is written before course even though the class declares course first.
            // Keep this order in step with read, not with the field order.
            app.garvoVio.model.entityObject.Occupation$$Parcelable.write(userCourseSpec .occupation, parcel, flags, identityMap);
            app.garvoVio.model.entityObject.Course$$Parcelable.write(userCourseSpec .course, parcel, flags, identityMap);
            // Parcel.writeString accepts null, and readString returns null for it, so a missing
            // description survives the round trip.
            parcel .writeString(userCourseSpec .description);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public app.garvoVio.model.entityObject.UserCourseSpec getParcel() {
        return userCourseSpec;
    }

    public static app.garvoVio.model.entityObject.UserCourseSpec read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved key means this spec is still under construction higher up the stack. The
            // exception stops read from returning a half-built object.
            if (identityMap .isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((app.garvoVio.model.entityObject.UserCourseSpec)identityMap .get(identity));
        }
        // The new instance is placed in a reserved slot before the nested occupation and course
        // reads run. It gets its real key only once all fields are set.
        int reservation = identityMap .reserve();
        app.garvoVio.model.entityObject.UserCourseSpec userCourseSpec = new app.garvoVio.model.entityObject.UserCourseSpec();
        identityMap .put(reservation, userCourseSpec);
        userCourseSpec .occupation = app.garvoVio.model.entityObject.Occupation$$Parcelable.read(parcel, identityMap);
        userCourseSpec .course = app.garvoVio.model.entityObject.Course$$Parcelable.read(parcel, identityMap);
        userCourseSpec .description = parcel .readString();
        identityMap .put(identity, userCourseSpec);
        return userCourseSpec;
    }

}
