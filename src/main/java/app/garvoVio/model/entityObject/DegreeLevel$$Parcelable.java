/*
 * Wraps a DegreeLevel so Android can pass it through a Parcel, storing only its cod string.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read, which other wrappers can call with a shared collection. The transient match flag is
 * never written, so a DegreeLevel read back always has match false.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DegreeLevel$$Parcelable
    implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.DegreeLevel> 
{

  private app.garvoVio.model.entityObject.DegreeLevel degreeLevel$$0;

  public DegreeLevel$$Parcelable(app.garvoVio.model.entityObject.DegreeLevel degreeLevel$$2) {
    degreeLevel$$0 = degreeLevel$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(degreeLevel$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(app.garvoVio.model.entityObject.DegreeLevel degreeLevel$$1, Parcel parcel$$0, int flags, IdentityCollection parcelContext$$0) {
    // getKey gives -1 for an object not yet in this collection; an object seen before is written
    // as its key alone, so the reader can hand back the same instance.
    int identity = parcelContext$$0.getKey(degreeLevel$$1);
    if (identity != -1) {
      parcel$$0.writeInt(identity);
    } else {
      parcel$$0.writeInt(parcelContext$$0.put(degreeLevel$$1));
      parcel$$0.writeString(degreeLevel$$1.cod);
    }
  }

  @Override
  public app.garvoVio.model.entityObject.DegreeLevel getParcel() {
    return degreeLevel$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<DegreeLevel$$Parcelable> CREATOR = new Parcelable.Creator<DegreeLevel$$Parcelable>() {

    @Override
    public DegreeLevel$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new DegreeLevel$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public DegreeLevel$$Parcelable[] newArray(int size) {
      return new DegreeLevel$$Parcelable[size];
    }

  };

  public static app.garvoVio.model.entityObject.DegreeLevel read(Parcel parcel$$1, IdentityCollection parcelContext$$1) {
    app.garvoVio.model.entityObject.DegreeLevel degreeLevel$$3;
    int identity$$0 = parcel$$1.readInt();
    // A known key means this object was already read from the same parcel, so the existing
    // instance is returned and no string is consumed.
    if (parcelContext$$1.containsKey(identity$$0)) {
      if (parcelContext$$1.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (app.garvoVio.model.entityObject.DegreeLevel) parcelContext$$1.get(identity$$0);
    }
    // The empty instance is registered under a reservation before cod is read, and stored under
    // the written key once it is filled.
    int reservation$$0 = parcelContext$$1.reserve();
    degreeLevel$$3 = new app.garvoVio.model.entityObject.DegreeLevel();
    parcelContext$$1.put(reservation$$0, degreeLevel$$3);
    degreeLevel$$3.cod = parcel$$1.readString();
    parcelContext$$1.put(identity$$0, degreeLevel$$3);
    return degreeLevel$$3;
  }

}
