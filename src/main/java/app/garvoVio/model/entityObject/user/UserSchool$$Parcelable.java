/*
 * Writes a UserSchool into a Parcel and reads it back with Parceler, so the object can travel
 * inside this Parcelable wrapper. Every instance is tagged with an identity number from an
 * IdentityCollection: the first time an object is met its fields follow the number, later meetings
 * write the number alone, and read uses the same numbers to hand back the instance it already
 * built. write and read must take the fields in the same order, because a Parcel carries no field
 * names.
 */
package app.garvoVio.model.entityObject.user;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.DegreeLevel$$Parcelable;
import app.garvoVio.model.entityObject.Field$$Parcelable;
import app.garvoVio.model.entityObject.MyDate$$Parcelable;
import app.garvoVio.model.entityObject.School$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserSchool$$Parcelable implements Parcelable, ParcelWrapper<UserSchool> {

  private UserSchool userSchool$$0;

  public static final UserSchool$$Parcelable.Creator<UserSchool$$Parcelable> CREATOR = new Creator<UserSchool$$Parcelable>() {


    public UserSchool$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new UserSchool$$Parcelable(UserSchool$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public UserSchool$$Parcelable[] newArray(int size) {
      return new UserSchool$$Parcelable[size];
    }

  };

  public UserSchool$$Parcelable(UserSchool userSchool$$2) {
    userSchool$$0 = userSchool$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(userSchool$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * An object already in the collection gets only its key written, so a repeated reference costs
   * one int and comes back as the same instance.
   */
  public static void write(UserSchool userSchool$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$1) {
    int identity = parcelContext$$1.getKey(userSchool$$1);
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      parcel$$1.writeInt(parcelContext$$1.put(userSchool$$1));
      // Field order is field, school, end date, degree, description, id, start date; read takes
      // them back in exactly this order, and changing one side alone shifts every later value.
      Field$$Parcelable.write(userSchool$$1.field, parcel$$1, flags, parcelContext$$1);
      School$$Parcelable.write(userSchool$$1.school, parcel$$1, flags, parcelContext$$1);
      MyDate$$Parcelable.write(userSchool$$1.endDate, parcel$$1, flags, parcelContext$$1);
      DegreeLevel$$Parcelable.write(userSchool$$1.degree, parcel$$1, flags, parcelContext$$1);
      parcel$$1.writeString(userSchool$$1.description);
      parcel$$1.writeString(userSchool$$1.id);
      MyDate$$Parcelable.write(userSchool$$1.startDate, parcel$$1, flags, parcelContext$$1);
    }
  }

  public UserSchool getParcel() {
    return userSchool$$0;
  }

  public static UserSchool read(Parcel parcel$$3, IdentityCollection parcelContext$$3) {
    int identity$$1 = parcel$$3.readInt();
    // A known identity that is still only reserved means the object is being read inside its own
    // construction, which cannot be resolved, so reading stops with an exception.
    if (parcelContext$$3.containsKey(identity$$1)) {
      if (parcelContext$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (UserSchool) parcelContext$$3.get(identity$$1);
      }
    } else {
      int realId$$1 = parcelContext$$3.reserve();
      UserSchool userSchool;
      userSchool = new UserSchool();
      // The instance is stored under the reserved key before any nested field is read.
      parcelContext$$3.put(realId$$1, userSchool);

      userSchool.field = Field$$Parcelable.read(parcel$$3, parcelContext$$3);
      userSchool.school = School$$Parcelable.read(parcel$$3, parcelContext$$3);
      userSchool.endDate = MyDate$$Parcelable.read(parcel$$3, parcelContext$$3);
      userSchool.degree = DegreeLevel$$Parcelable.read(parcel$$3, parcelContext$$3);
      userSchool.description = parcel$$3.readString();
      userSchool.id = parcel$$3.readString();
      userSchool.startDate = MyDate$$Parcelable.read(parcel$$3, parcelContext$$3);
      // Once every field is set, the object is also stored under the identity read from the
      // Parcel, so later back-references carrying that number return it.
      parcelContext$$3.put(identity$$1, userSchool);
      return userSchool;

    }
  }

  /**
   * Returns 0 because the content holds no special objects such as file descriptors.
   */
  public int describeContents() {
    return 0;
  }

}
