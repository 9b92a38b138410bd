/*
 * Wraps a UserCourse so Android can pass it through a Parcel, using Parceler's IdentityCollection
 * so that an object reached twice is written once and read back as one instance. writeToParcel and
 * CREATOR each start a fresh IdentityCollection and hand off to the static write and read methods.
 * Those methods pass the same collection down to UserCourseSpec$$Parcelable, so one collection
 * covers the whole object graph. The write order (identity key, null flag, id, then spec) must
 * match the read order exactly, or every later value is read from the wrong position.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCourse$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<app.garvoVio.model.entityObject.UserCourse>
{

    public static final Creator<UserCourse$$Parcelable> CREATOR = new Creator<UserCourse$$Parcelable>() {


        @Override
        public UserCourse$$Parcelable createFromParcel(Parcel parcel) {
            return new app.garvoVio.model.entityObject.UserCourse$$Parcelable(app.garvoVio.model.entityObject.UserCourse$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public UserCourse$$Parcelable[] newArray(int size) {
            return new app.garvoVio.model.entityObject.UserCourse$$Parcelable[size] ;
        }

    } ;
    private app.garvoVio.model.entityObject.UserCourse userCourse;

    public UserCourse$$Parcelable(app.garvoVio.model.entityObject.UserCourse userCourse) {
        this.userCourse = userCourse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        app.garvoVio.model.entityObject.UserCourse$$Parcelable.write(userCourse, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(app.garvoVio.model.entityObject.UserCourse userCourse, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written in this pass. Any other value means it
        // was already written, so only its key goes out, and read resolves that key to the
        // instance it has already built.
        int identity = identityMap .getKey(userCourse);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put registers the object and returns its new key. The key is written first so that
            // read can tell a new object from a back-reference before it reads any fields.
            parcel .writeInt(identityMap .put(userCourse));
            if (userCourse .id == null) {
                // A null id is written as the flag -1 with no value after it. A present id is
                // written as 1 followed by the value, so id 7 writes the ints 1 and 7.
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(userCourse .id);
            }
            app.garvoVio.model.entityObject.UserCourseSpec$$Parcelable.write(userCourse .userCourseSpec, parcel, flags, identityMap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public app.garvoVio.model.entityObject.UserCourse getParcel() {
        return userCourse;
    }

    public static app.garvoVio.model.entityObject.UserCourse read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // The key is known but still only reserved, so this object is still being built
            // further up the read stack. Returning it would hand out a half-filled instance, so
            // reading stops with an exception.
            if (identityMap .isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((app.garvoVio.model.entityObject.UserCourse)identityMap .get(identity));
        }
        // The empty instance is stored under a reserved slot before its fields are read. It is
        // stored under the key from the parcel only after all fields are filled.
        int reservation = identityMap .reserve();
        app.garvoVio.model.entityObject.UserCourse userCourse = new app.garvoVio.model.entityObject.UserCourse();
        identityMap .put(reservation, userCourse);
        // The flag is read first. The second readInt runs only when the flag is not negative,
        // matching the one or two ints that write emitted.
        userCourse .id = ((parcel .readInt()< 0)?null:parcel .readInt());
        userCourse .userCourseSpec = app.garvoVio.model.entityObject.UserCourseSpec$$Parcelable.read(parcel, identityMap);
        identityMap .put(identity, userCourse);
        return userCourse;
    }

}
