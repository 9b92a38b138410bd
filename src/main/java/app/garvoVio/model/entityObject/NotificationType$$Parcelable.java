/*
 * Flattens a NotificationType, which carries a single type string, into an Android Parcel and
 * rebuilds it. write and read share an IdentityCollection with the caller, such as the
 * Notification parcel code. This means an instance reached twice in the same parcel is written
 * once and restored as one object. Each entry is an identity int, followed by the type string on
 * its first occurrence.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotificationType$$Parcelable implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.NotificationType> {

  /**
   * A new IdentityCollection is started for each parcel, so keys from an outer Notification write
   * do not apply when a type is parceled on its own.
   */
  public static final app.garvoVio.model.entityObject.NotificationType$$Parcelable.Creator<app.garvoVio.model.entityObject.NotificationType$$Parcelable> CREATOR = new Creator<app.garvoVio.model.entityObject.NotificationType$$Parcelable>() {
    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public app.garvoVio.model.entityObject.NotificationType$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new app.garvoVio.model.entityObject.NotificationType$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public app.garvoVio.model.entityObject.NotificationType$$Parcelable[] newArray(int size) {
      return new app.garvoVio.model.entityObject.NotificationType$$Parcelable[size];
    }
  };

  private app.garvoVio.model.entityObject.NotificationType notificationType$$0;

  public NotificationType$$Parcelable(app.garvoVio.model.entityObject.NotificationType notificationType$$2) {
    notificationType$$0 = notificationType$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(notificationType$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * A key of -1 from getKey means the instance is new to this parcel. put assigns its key, which
   * is written before the string so that read can register the object.
   */
  public static void write(app.garvoVio.model.entityObject.NotificationType notificationType$$1, Parcel parcel$$1, int flags, IdentityCollection context$$0) {
    int identity$$0 = context$$0.getKey(notificationType$$1);

    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(context$$0.put(notificationType$$1));
      parcel$$1.writeString(notificationType$$1.type);


    }

  }

  @Override
  public app.garvoVio.model.entityObject.NotificationType getParcel() {
    return notificationType$$0;
  }

  public static app.garvoVio.model.entityObject.NotificationType read(Parcel parcel$$3, IdentityCollection context$$1) {
    int identity$$1 = parcel$$3.readInt();

    // A key that is reserved but not yet filled signals a cycle. Otherwise the earlier instance is
    // returned without consuming any more parcel data.
    if (context$$1.containsKey(identity$$1)) {
      if (context$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      return (app.garvoVio.model.entityObject.NotificationType) context$$1.get(identity$$1);
    } else {
      int identity$$2 = context$$1.reserve();
      app.garvoVio.model.entityObject.NotificationType notificationType$$3;
      // The object is built with the no-arg constructor and its field is assigned directly, which
      // skips the non-null check on the all-args constructor, so a null string read from the
      // parcel comes back as a null type.
      notificationType$$3 = new app.garvoVio.model.entityObject.NotificationType();
      context$$1.put(identity$$2, notificationType$$3);
      notificationType$$3.type = parcel$$3.readString();
      context$$1.put(identity$$1, notificationType$$3);
      return notificationType$$3;
    }

  }

  @Override
  public int describeContents() {
    return 0;
  }
}
