/*
 * Wraps an Email for passing through an Android Parcel. write puts the identity key, then the
 * verified YesNo through YesNo$$Parcelable with the same IdentityCollection, then the email
 * string, and read consumes them in that order. Because the collection is shared, a YesNo instance
 * referenced by several objects in one parcel is written once and read back as a single shared
 * instance.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Email$$Parcelable
    implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.Email> 
{

  private app.garvoVio.model.entityObject.Email email$$1;

  public Email$$Parcelable(app.garvoVio.model.entityObject.Email email$$3) {
    email$$1 = email$$3;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(email$$1, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(app.garvoVio.model.entityObject.Email email$$2, Parcel parcel$$0, int flags, IdentityCollection parcelContext$$0) {
    int identity = parcelContext$$0.getKey(email$$2);
    if (identity != -1) {
      parcel$$0.writeInt(identity);
    } else {
      parcel$$0.writeInt(parcelContext$$0.put(email$$2));
      // This nested write must come before the email string, because read calls
      // YesNo$$Parcelable.read first.
      YesNo$$Parcelable.write(email$$2.realmGet$verified(), parcel$$0, flags, parcelContext$$0);
      parcel$$0.writeString(email$$2.realmGet$email());
    }
  }

  @Override
  public app.garvoVio.model.entityObject.Email getParcel() {
    return email$$1;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<Email$$Parcelable> CREATOR = new Parcelable.Creator<Email$$Parcelable>() {

    @Override
    public Email$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Email$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public Email$$Parcelable[] newArray(int size) {
      return new Email$$Parcelable[size];
    }

  };

  public static app.garvoVio.model.entityObject.Email read(Parcel parcel$$1, IdentityCollection parcelContext$$1) {
    app.garvoVio.model.entityObject.Email email$$4;
    int identity$$0 = parcel$$1.readInt();
    if (parcelContext$$1.containsKey(identity$$0)) {
      if (parcelContext$$1.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (app.garvoVio.model.entityObject.Email) parcelContext$$1.get(identity$$0);
    }
    int reservation$$0 = parcelContext$$1.reserve();
    // The no-argument constructor sets verified to NO, but the value read from the parcel replaces
    // it straight away.
    email$$4 = new app.garvoVio.model.entityObject.Email();
    parcelContext$$1.put(reservation$$0, email$$4);
    email$$4.realmSet$verified(YesNo$$Parcelable.read(parcel$$1, parcelContext$$1));
    email$$4.realmSet$email(parcel$$1.readString());
    parcelContext$$1.put(identity$$0, email$$4);
    return email$$4;
  }

}
