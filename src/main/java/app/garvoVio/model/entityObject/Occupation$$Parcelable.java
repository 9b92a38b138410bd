/*
 * Flattens an Occupation into an Android Parcel and rebuilds it, carrying only number and then
 * name. The transient TAG is not written; it is set again by the field initializer when read
 * constructs a new instance. As with the other wrappers, an IdentityCollection passed through
 * write and read stores a repeated instance once as an integer key and restores it as the same
 * object.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Occupation$$Parcelable implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.Occupation> {

  /**
   * Each createFromParcel call uses its own IdentityCollection.
   */
  public static final app.garvoVio.model.entityObject.Occupation$$Parcelable.Creator<app.garvoVio.model.entityObject.Occupation$$Parcelable> CREATOR = new Creator<app.garvoVio.model.entityObject.Occupation$$Parcelable>() {
    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public app.garvoVio.model.entityObject.Occupation$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new app.garvoVio.model.entityObject.Occupation$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public app.garvoVio.model.entityObject.Occupation$$Parcelable[] newArray(int size) {
      return new app.garvoVio.model.entityObject.Occupation$$Parcelable[size];
    }
  };

  private app.garvoVio.model.entityObject.Occupation occupation$$0;

  public Occupation$$Parcelable(app.garvoVio.model.entityObject.Occupation occupation$$2) {
    occupation$$0 = occupation$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(occupation$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * For a new instance the layout is key, then number, then name, and read must consume them in
   * that order. For example, swapping the two writeString calls would load the name into number.
   */
  public static void write(app.garvoVio.model.entityObject.Occupation occupation$$1, Parcel parcel$$1, int flags, IdentityCollection context$$0) {
    int identity$$0 = context$$0.getKey(occupation$$1);

    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(context$$0.put(occupation$$1));
      parcel$$1.writeString(occupation$$1.number);
      parcel$$1.writeString(occupation$$1.name);


    }

  }

  @Override
  public app.garvoVio.model.entityObject.Occupation getParcel() {
    return occupation$$0;
  }

  public static app.garvoVio.model.entityObject.Occupation read(Parcel parcel$$3, IdentityCollection context$$1) {
    int identity$$1 = parcel$$3.readInt();

    if (context$$1.containsKey(identity$$1)) {
      if (context$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      return (app.garvoVio.model.entityObject.Occupation) context$$1.get(identity$$1);
    } else {
      // Reserving a key and storing the empty object under it keeps the key claimed while the
      // fields are read. The final put under the written key is what later references resolve to.
      int identity$$2 = context$$1.reserve();
      app.garvoVio.model.entityObject.Occupation occupation$$3;
      occupation$$3 = new app.garvoVio.model.entityObject.Occupation();
      context$$1.put(identity$$2, occupation$$3);
      occupation$$3.number = parcel$$3.readString();
      occupation$$3.name = parcel$$3.readString();
      context$$1.put(identity$$1, occupation$$3);
      return occupation$$3;
    }

  }

  @Override
  public int describeContents() {
    return 0;
  }
}
