/*
 * Wraps a Country for passing through an Android Parcel with Parceler. write emits an identity
 * int, then for a first occurrence the name followed by the code, both read through the realmGet$
 * accessors. read reverses that order, building a Country with the no-arg constructor and filling
 * it through the realmSet$ setters. As with the other wrappers, each top-level write or CREATOR
 * read uses its own IdentityCollection, so repeated references collapse only within one parcel.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcelable;

public class Country$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<app.garvoVio.model.entityObject.Country>
{

  private app.garvoVio.model.entityObject.Country country$$0;

  public Country$$Parcelable(app.garvoVio.model.entityObject.Country country$$2) {
    country$$0 = country$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(country$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(app.garvoVio.model.entityObject.Country country$$1, android.os.Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$0) {
    // getKey returns -1 for an instance not yet written in this pass; otherwise only its identity
    // is written.
    int identity$$0 = identityMap$$0.getKey(country$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(country$$1));
      // Fields go through realmGet$ rather than direct access, so a Country whose accessors are
      // overridden is read through those overrides. Name precedes code here and in read.
      parcel$$1.writeString(country$$1.realmGet$name());
      parcel$$1.writeString(country$$1.realmGet$cod());
    }
  }

  @Override
  public app.garvoVio.model.entityObject.Country getParcel() {
    return country$$0;
  }

  public static app.garvoVio.model.entityObject.Country read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (app.garvoVio.model.entityObject.Country) identityMap$$1.get(identity$$1);
    }
    // Storing the empty Country under a reserved slot before reading its fields lets any reference
    // back to it resolve to this instance.
    int mIdentity$$0 = identityMap$$1.reserve();
    app.garvoVio.model.entityObject.Country country$$3 = new app.garvoVio.model.entityObject.Country();
    identityMap$$1.put(mIdentity$$0, country$$3);
    // Values are applied through realmSet$ in the order write emitted them: name first, then code.
    country$$3.realmSet$name(parcel$$3.readString());
    country$$3.realmSet$cod(parcel$$3.readString());
    // Also registered under the identity read from the stream, which later back-references look
    // up.
    identityMap$$1.put(identity$$1, country$$3);
    return country$$3;
  }

  public int describeContents() {
    return 0;
  }

  public static final Creator<Country$$Parcelable> CREATOR = new Creator<Country$$Parcelable>() {

    public Country$$Parcelable[] newArray(int size) {
      return new Country$$Parcelable[size];
    }

    public Country$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      return new Country$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }
    
  };

}
