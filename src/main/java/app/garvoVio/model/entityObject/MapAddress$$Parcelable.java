/*
 * Wraps a MapAddress so it can pass through an Android Parcel, with a static write and read that
 * mirror each other field by field. An IdentityCollection follows the objects already handled, so
 * a repeated reference is written as its key alone and is read back as the same instance. Each
 * writeToParcel or createFromParcel call starts its own collection.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MapAddress$$Parcelable implements Parcelable, ParcelWrapper<MapAddress>
{
  private MapAddress mapAddress$$0;
  public static final Parcelable.Creator<MapAddress$$Parcelable> CREATOR = new Parcelable.Creator<MapAddress$$Parcelable>()
  {

    @Override  public MapAddress$$Parcelable createFromParcel(Parcel parcel)
    {
      return new MapAddress$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
    }

    @Override  public MapAddress$$Parcelable[] newArray(int size)
    {
      return new MapAddress$$Parcelable[ size];
    }
  };

  public MapAddress$$Parcelable(MapAddress mapAddress$$0)
  {
    this.mapAddress$$0 = mapAddress$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(mapAddress$$0, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(MapAddress mapAddress$$1, Parcel parcel, int flags, org.parceler.IdentityCollection parcelContext$$1)
  {
    // -1 means the object is new to this parcel; any other value is the key it already received,
    // and only that key is written.
    int identity = parcelContext$$1.getKey(mapAddress$$1);
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(parcelContext$$1.put(mapAddress$$1));
    // Fields are written as latitude, pk, longitude, and read must consume them in exactly this
    // order because a Parcel carries no field names.
    parcel.writeDouble(mapAddress$$1.latitude);
    parcel.writeString(mapAddress$$1.pk);
    parcel.writeDouble(mapAddress$$1.longitude);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public MapAddress getParcel()
  {
    return mapAddress$$0;
  }

  public static MapAddress read(Parcel parcel, org.parceler.IdentityCollection parcelContext$$2)
  {
    int identity = parcel.readInt();
    if (parcelContext$$2.containsKey(identity))
    {
      // A reserved key points to an object still being read, so the reference loop cannot be
      // broken and reading stops.
      if (parcelContext$$2.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MapAddress) parcelContext$$2.get(identity);
    }
    int key$$2 = parcelContext$$2.reserve();
    MapAddress mapAddress$$3 =
        new MapAddress();

    // Registering the instance before its fields are read and again under the parcel identity lets
    // any later back-reference return this object.
    parcelContext$$2.put(key$$2, mapAddress$$3);
    mapAddress$$3.latitude = parcel.readDouble();
    mapAddress$$3.pk = parcel.readString();
    mapAddress$$3.longitude = parcel.readDouble();
    parcelContext$$2.put(identity, mapAddress$$3);
    return mapAddress$$3;
  }
}
