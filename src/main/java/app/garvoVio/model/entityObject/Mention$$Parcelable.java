/*
 * Wraps a Mention for an Android Parcel by writing its User through User$$Parcelable and then its
 * date string, and reading them back in the same order. An IdentityCollection shared with the
 * nested User makes repeated objects travel as keys and come back as single instances. Each
 * top-level write or read begins with an empty collection.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Mention$$Parcelable implements Parcelable, ParcelWrapper<Mention>
{
  private Mention mention$$0;
  public static final Parcelable.Creator<Mention$$Parcelable> CREATOR = new Parcelable.Creator<Mention$$Parcelable>()
  {

    @Override  public Mention$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Mention$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
    }

    @Override  public Mention$$Parcelable[] newArray(int size)
    {
      return new Mention$$Parcelable[ size];
    }
  };

  public Mention$$Parcelable(Mention mention$$0)
  {
    this.mention$$0 = mention$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(mention$$0, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(Mention mention$$1, Parcel parcel, int flags, org.parceler.IdentityCollection parcelContext$$1)
  {
    // An object already in the collection is written only as its key, and its fields are not
    // repeated.
    int identity = parcelContext$$1.getKey(mention$$1);
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(parcelContext$$1.put(mention$$1));
    // The User is written first and hDate second, and read keeps this order, since a Parcel
    // carries no field names.
    app.garvoVio.model.entityObject.user.User$$Parcelable.write(mention$$1.user, parcel, flags, parcelContext$$1);
    parcel.writeString(mention$$1.hDate);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public Mention getParcel()
  {
    return mention$$0;
  }

  public static Mention read(Parcel parcel, org.parceler.IdentityCollection parcelContext$$2)
  {
    int identity = parcel.readInt();
    if (parcelContext$$2.containsKey(identity))
    {
      // A reserved key refers to a mention still being read, so the loop cannot be resolved.
      if (parcelContext$$2.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Mention) parcelContext$$2.get(identity);
    }
    int key$$2 = parcelContext$$2.reserve();
    Mention mention$$3 =
        new Mention();

    // The instance is registered before its nested User is read and again under the parcel
    // identity once it is filled.
    parcelContext$$2.put(key$$2, mention$$3);
    mention$$3.user = app.garvoVio.model.entityObject.user.User$$Parcelable.read(parcel, parcelContext$$2);
    mention$$3.hDate = parcel.readString();
    parcelContext$$2.put(identity, mention$$3);
    return mention$$3;
  }
}
