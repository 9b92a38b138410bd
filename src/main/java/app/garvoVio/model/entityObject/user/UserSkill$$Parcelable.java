/*
 * Writes a UserSkill into a Parcel and reads it back with Parceler: an identity number from an
 * IdentityCollection comes first, then the int id and the nested spec. An object met again is
 * written as its number alone and read back as the same instance, so write and read must keep the
 * same field order.
 */
package app.garvoVio.model.entityObject.user;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.UserSkillSpec$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserSkill$$Parcelable implements Parcelable, ParcelWrapper<UserSkill> {

  private UserSkill userSkill$$0;

  public static final UserSkill$$Parcelable.Creator<UserSkill$$Parcelable> CREATOR = new Creator<UserSkill$$Parcelable>() {


    public UserSkill$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new UserSkill$$Parcelable(UserSkill$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public UserSkill$$Parcelable[] newArray(int size) {
      return new UserSkill$$Parcelable[size];
    }

  };

  public UserSkill$$Parcelable(UserSkill userSkill$$2) {
    userSkill$$0 = userSkill$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(userSkill$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * A key other than -1 means this object was already written, so only that key goes out.
   */
  public static void write(UserSkill userSkill$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$1) {
    int identity = parcelContext$$1.getKey(userSkill$$1);
    if (identity != -1) {
      parcel$$1.writeInt(identity);
    } else {
      parcel$$1.writeInt(parcelContext$$1.put(userSkill$$1));
      // id goes before spec; read expects exactly this order.
      parcel$$1.writeInt(userSkill$$1.id);
      UserSkillSpec$$Parcelable.write(userSkill$$1.spec, parcel$$1, flags, parcelContext$$1);
    }
  }

  public UserSkill getParcel() {
    return userSkill$$0;
  }

  public static UserSkill read(Parcel parcel$$3, IdentityCollection parcelContext$$3) {
    int identity$$1 = parcel$$3.readInt();
    if (parcelContext$$3.containsKey(identity$$1)) {
      // A reserved but unfinished identity means the object refers back to itself during
      // construction, so reading cannot continue.
      if (parcelContext$$3.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (UserSkill) parcelContext$$3.get(identity$$1);
      }
    } else {
      int realId$$1 = parcelContext$$3.reserve();
      UserSkill userSkill;
      userSkill = new UserSkill();
      // The new instance is stored under the reserved key before its spec is read.
      parcelContext$$3.put(realId$$1, userSkill);
      userSkill.id = parcel$$3.readInt();
      userSkill.spec = UserSkillSpec$$Parcelable.read(parcel$$3, parcelContext$$3);
      // After both fields are set, the object is stored under the identity taken from the Parcel
      // so later references to that number resolve to it.
      parcelContext$$3.put(identity$$1, userSkill);
      return userSkill;
    }
  }

  public int describeContents() {
    return 0;
  }

}
