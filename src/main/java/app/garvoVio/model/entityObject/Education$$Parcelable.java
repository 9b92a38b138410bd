/*
 * Wraps an Education for passing through an Android Parcel, writing des and then cod through the
 * realm accessor methods. Each object is written once per IdentityCollection: the first time as a
 * new key followed by both strings, and after that as the key alone. read must take the strings in
 * the order write puts them, so adding or reordering fields means changing both methods together.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Education$$Parcelable
    implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.Education> 
{

  private app.garvoVio.model.entityObject.Education education$$0;

  public Education$$Parcelable(app.garvoVio.model.entityObject.Education education$$2) {
    education$$0 = education$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(education$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(app.garvoVio.model.entityObject.Education education$$1, Parcel parcel$$0, int flags, IdentityCollection parcelContext$$0) {
    int identity = parcelContext$$0.getKey(education$$1);
    if (identity != -1) {
      parcel$$0.writeInt(identity);
    } else {
      parcel$$0.writeInt(parcelContext$$0.put(education$$1));
      // des goes before cod. Swapping only one side would put each value into the other field on
      // read.
      parcel$$0.writeString(education$$1.realmGet$des());
      parcel$$0.writeString(education$$1.realmGet$cod());
    }
  }

  @Override
  public app.garvoVio.model.entityObject.Education getParcel() {
    return education$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Education$$Parcelable> CREATOR = new Parcelable.Creator<Education$$Parcelable>() {

    @Override
    public Education$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Education$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public Education$$Parcelable[] newArray(int size) {
      return new Education$$Parcelable[size];
    }

  };

  public static app.garvoVio.model.entityObject.Education read(Parcel parcel$$1, IdentityCollection parcelContext$$1) {
    app.garvoVio.model.entityObject.Education education$$3;
    // The first int is the writer's identity key. If it is already known, the earlier instance is
    // returned and neither string is consumed.
    int identity$$0 = parcel$$1.readInt();
    if (parcelContext$$1.containsKey(identity$$0)) {
      if (parcelContext$$1.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (app.garvoVio.model.entityObject.Education) parcelContext$$1.get(identity$$0);
    }
    // The empty instance is registered under a reservation before its strings are read, then
    // stored under the written key once both fields are set.
    int reservation$$0 = parcelContext$$1.reserve();
    education$$3 = new app.garvoVio.model.entityObject.Education();
    parcelContext$$1.put(reservation$$0, education$$3);
    education$$3.realmSet$des(parcel$$1.readString());
    education$$3.realmSet$cod(parcel$$1.readString());
    parcelContext$$1.put(identity$$0, education$$3);
    return education$$3;
  }

}
