/*
 * Wraps a Language so it can pass through an Android Parcel, pairing a static write and read that
 * must handle the fields in the same order. Both use an IdentityCollection: an object already seen
 * is stored as just its key, so shared references come back as one instance. writeToParcel and the
 * Creator each start a fresh collection, so this sharing holds only within a single parcel.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Language$$Parcelable implements Parcelable, ParcelWrapper<Language>
{
  private Language language$$0;
  public static final Parcelable.Creator<Language$$Parcelable> CREATOR = new Parcelable.Creator<Language$$Parcelable>()
  {

    @Override  public Language$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Language$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
    }

    @Override  public Language$$Parcelable[] newArray(int size)
    {
      return new Language$$Parcelable[ size];
    }
  };

  public Language$$Parcelable(Language language$$0)
  {
    this.language$$0 = language$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(language$$0, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(Language language$$1, Parcel parcel, int flags, org.parceler.IdentityCollection parcelContext$$1)
  {
    // A key other than -1 means this object was already written to this parcel, so only that key
    // is emitted and the reader hands back the instance it built before.
    int identity = parcelContext$$1.getKey(language$$1);
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(parcelContext$$1.put(language$$1));
    parcel.writeString(language$$1.name);
    // The nullable id is written as a marker int, -1 for null and 1 otherwise, followed by the
    // value only when present; read depends on this to know whether a second int follows.
    if (language$$1.id == null)
    {
      parcel.writeInt(-1);
    }
    else
    {
      parcel.writeInt(1);
      parcel.writeInt(language$$1.id);
    }
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public Language getParcel()
  {
    return language$$0;
  }

  public static Language read(Parcel parcel, org.parceler.IdentityCollection parcelContext$$2)
  {
    int identity = parcel.readInt();
    if (parcelContext$$2.containsKey(identity))
    {
      // A reserved key belongs to an object still under construction, so a reference back to it
      // cannot be resolved.
      if (parcelContext$$2.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Language) parcelContext$$2.get(identity);
    }
    int key$$2 = parcelContext$$2.reserve();
    Language language$$3 =
        new Language();

    // The empty instance is registered before its fields are read and again under the parcel's
    // identity at the end, so later references to that key resolve to this object.
    parcelContext$$2.put(key$$2, language$$3);
    language$$3.name = parcel.readString();
    // Example: a marker of -1 gives a null id and consumes one int, while 1 followed by 6 gives id
    // 6.
    language$$3.id = parcel.readInt() < 0
        ? null : parcel.readInt();
    parcelContext$$2.put(identity, language$$3);
    return language$$3;
  }
}
