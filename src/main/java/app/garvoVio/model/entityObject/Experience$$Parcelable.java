/*
 * Wraps an Experience, whose only field is a nullable Integer, for passing through an Android
 * Parcel. For an object seen for the first time, write records an identity key, a presence marker
 * and the value. read rebuilds the object from these, so the two methods must agree on the marker
 * layout. The IdentityCollection passed in lets repeated references in one parcel share one key.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Experience$$Parcelable
    implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.Experience> 
{

  private app.garvoVio.model.entityObject.Experience experience$$0;

  public Experience$$Parcelable(app.garvoVio.model.entityObject.Experience experience$$2) {
    experience$$0 = experience$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(experience$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * A null value is written as the marker -1 alone. Otherwise the marker 1 is followed by the
   * value, so value 5 gives key, 1, 5. Only value is written, so read turns a null value back
   * into an Unset.
   */
  public static void write(app.garvoVio.model.entityObject.Experience experience$$1, Parcel parcel$$0, int flags, IdentityCollection parcelContext$$0) {
    int identity = parcelContext$$0.getKey(experience$$1);
    // An Experience already written with this collection is sent as its key alone, with no marker
    // and no value.
    if (identity != -1) {
      parcel$$0.writeInt(identity);
    } else {
      parcel$$0.writeInt(parcelContext$$0.put(experience$$1));
      if (experience$$1.value == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeInt(experience$$1.value);
      }
    }
  }

  @Override
  public app.garvoVio.model.entityObject.Experience getParcel() {
    return experience$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Experience$$Parcelable> CREATOR = new Parcelable.Creator<Experience$$Parcelable>() {

    @Override
    public Experience$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Experience$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public Experience$$Parcelable[] newArray(int size) {
      return new Experience$$Parcelable[size];
    }

  };

  public static app.garvoVio.model.entityObject.Experience read(Parcel parcel$$1, IdentityCollection parcelContext$$1) {
    app.garvoVio.model.entityObject.Experience experience$$3;
    int identity$$0 = parcel$$1.readInt();
    if (parcelContext$$1.containsKey(identity$$0)) {
      if (parcelContext$$1.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (app.garvoVio.model.entityObject.Experience) parcelContext$$1.get(identity$$0);
    }
    int reservation$$0 = parcelContext$$1.reserve();
    experience$$3 = new app.garvoVio.model.entityObject.Experience();
    parcelContext$$1.put(reservation$$0, experience$$3);
    // The first readInt takes the marker, and only a non-negative marker triggers a second readInt
    // for the value. For example, -1 yields null without reading further, while 1 followed by 5
    // yields 5.
    experience$$3.value = parcel$$1.readInt() < 0 ? null : parcel$$1.readInt();
    // The replacement is stored under the written key, so later references in the same parcel
    // resolve to it rather than to the plain instance built above.
    if (experience$$3.value == null)
      experience$$3 = app.garvoVio.model.entityObject.Experience.of(null);
    parcelContext$$1.put(identity$$0, experience$$3);
    return experience$$3;
  }

}
