/*
 * Wraps a Member for an Android Parcel, writing its two strings and then its User through
 * User$$Parcelable, and reading them back in the same order. One IdentityCollection is passed down
 * to the nested User, so objects shared across the graph are written once and restored as one
 * instance. A new collection is created for each top-level write or read.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Member$$Parcelable implements Parcelable, ParcelWrapper<Member>
{
  private Member member$$0;
  public static final Parcelable.Creator<Member$$Parcelable> CREATOR = new Parcelable.Creator<Member$$Parcelable>()
  {

    @Override  public Member$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Member$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
    }

    @Override  public Member$$Parcelable[] newArray(int size)
    {
      return new Member$$Parcelable[ size];
    }
  };

  public Member$$Parcelable(Member member$$0)
  {
    this.member$$0 = member$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(member$$0, parcel, flags, new org.parceler.IdentityCollection());
  }

  public static void write(Member member$$1, Parcel parcel, int flags, org.parceler.IdentityCollection parcelContext$$1)
  {
    // A known object is written only as its existing key, and the reader returns the instance it
    // already built for that key.
    int identity = parcelContext$$1.getKey(member$$1);
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(parcelContext$$1.put(member$$1));
    parcel.writeString(member$$1.imageUrl);
    parcel.writeString(member$$1.name);
    // The nested User is written with the same identity collection, so a User already written
    // earlier in this parcel becomes just a key reference.
    app.garvoVio.model.entityObject.user.User$$Parcelable.write(member$$1.user, parcel, flags, parcelContext$$1);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public Member getParcel()
  {
    return member$$0;
  }

  public static Member read(Parcel parcel, org.parceler.IdentityCollection parcelContext$$2)
  {
    int identity = parcel.readInt();
    if (parcelContext$$2.containsKey(identity))
    {
      // A reserved key means this member is still being built further up the read, a loop that
      // cannot be resolved.
      if (parcelContext$$2.isReserved(identity))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Member) parcelContext$$2.get(identity);
    }
    int key$$2 = parcelContext$$2.reserve();
    Member member$$3 =
        new Member();

    // The member is registered before its User is read, then again under the parcel identity once
    // all of its fields are set.
    parcelContext$$2.put(key$$2, member$$3);
    member$$3.imageUrl = parcel.readString();
    member$$3.name = parcel.readString();
    // This read must stay in step with write: imageUrl, then name, then the User.
    member$$3.user = app.garvoVio.model.entityObject.user.User$$Parcelable.read(parcel, parcelContext$$2);
    parcelContext$$2.put(identity, member$$3);
    return member$$3;
  }
}
