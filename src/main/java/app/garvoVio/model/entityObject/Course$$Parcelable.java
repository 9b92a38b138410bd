/*
 * Wraps a Course for passing through an Android Parcel with Parceler. write emits an identity int,
 * then for a first occurrence the number followed by the name. read rebuilds the Course in the
 * same order after registering it in the IdentityCollection. Both sides use the fields directly
 * rather than Course's getters, so a null name or number stays null across the parcel instead of
 * becoming the getters' fallback.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcelable;

public class Course$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<app.garvoVio.model.entityObject.Course>
{

  private app.garvoVio.model.entityObject.Course course$$0;

  public Course$$Parcelable(app.garvoVio.model.entityObject.Course course$$2) {
    course$$0 = course$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(course$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(app.garvoVio.model.entityObject.Course course$$1, android.os.Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$0) {
    // A -1 key means this course has not been written in this pass; a known course is written as
    // its identity alone.
    int identity$$0 = identityMap$$0.getKey(course$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(course$$1));
      // Number precedes name here, and read must consume them in that same order.
      parcel$$1.writeString(course$$1.number);
      parcel$$1.writeString(course$$1.name);
    }
  }

  @Override
  public app.garvoVio.model.entityObject.Course getParcel() {
    return course$$0;
  }

  public static app.garvoVio.model.entityObject.Course read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (app.garvoVio.model.entityObject.Course) identityMap$$1.get(identity$$1);
    }
    // Registering the empty Course before its fields are read lets a reference back to it resolve
    // to this same instance.
    int mIdentity$$0 = identityMap$$1.reserve();
    app.garvoVio.model.entityObject.Course course$$3 = new app.garvoVio.model.entityObject.Course();
    identityMap$$1.put(mIdentity$$0, course$$3);
    course$$3.number = parcel$$3.readString();
    course$$3.name = parcel$$3.readString();
    // Also registered under the identity read from the stream, which later back-references look
    // up.
    identityMap$$1.put(identity$$1, course$$3);
    return course$$3;
  }

  public int describeContents() {
    return 0;
  }

  public static final Creator<Course$$Parcelable> CREATOR = new Creator<Course$$Parcelable>() {

    public Course$$Parcelable[] newArray(int size) {
      return new Course$$Parcelable[size];
    }

    public Course$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      return new Course$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }
    
  };

}
