/*
 * Flattens a Notification into an Android Parcel and rebuilds it, wrapping the object so it can
 * travel as a Parcelable. Writing and reading walk the same field order: date, hasActions,
 * mentions, isRead, id, text, type, user, userSkills, hDate. A change on one side must be mirrored
 * on the other, or every later field is misread. An IdentityCollection passed through the nested
 * write and read calls gives each object an integer key. An instance met a second time is then
 * written as its key alone and read back as the same object.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.user.ListParcelableConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Notification$$Parcelable implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.Notification> {

  /**
   * The platform calls this to unparcel, and each call starts a fresh IdentityCollection, so
   * identity keys never carry over from one parcel to another.
   */
  public static final app.garvoVio.model.entityObject.Notification$$Parcelable.Creator<app.garvoVio.model.entityObject.Notification$$Parcelable> CREATOR = new Creator<app.garvoVio.model.entityObject.Notification$$Parcelable>() {
    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public app.garvoVio.model.entityObject.Notification$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new app.garvoVio.model.entityObject.Notification$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public app.garvoVio.model.entityObject.Notification$$Parcelable[] newArray(int size) {
      return new app.garvoVio.model.entityObject.Notification$$Parcelable[size];
    }
  };

  private app.garvoVio.model.entityObject.Notification notification$$0;

  public Notification$$Parcelable(app.garvoVio.model.entityObject.Notification notification$$2) {
    notification$$0 = notification$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(notification$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * If the collection already holds this instance, only its key is written. Otherwise a newly
   * assigned key is written, followed by every field, and read tells the two cases apart by
   * looking up that key.
   */
  public static void write(app.garvoVio.model.entityObject.Notification notification$$1, Parcel parcel$$1, int flags, IdentityCollection context$$0) {
    int identity$$0 = context$$0.getKey(notification$$1);

    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(context$$0.put(notification$$1));
      parcel$$1.writeString(notification$$1.date);
      // A nullable Boolean becomes -1 for null, or 1 followed by 1 or 0 for the value; for
      // example, false is written as the pair 1, 0.
      if (notification$$1.hasActions == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(((notification$$1.hasActions) ? 1 : 0));
      }


      new ListParcelableConverter<app.garvoVio.model.entityObject.Mention>().writeList(notification$$1.mentions, parcel$$1);
      if (notification$$1.isRead == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(((notification$$1.isRead) ? 1 : 0));
      }

      parcel$$1.writeInt(notification$$1.id);
      parcel$$1.writeString(notification$$1.text);
      // The same context is passed on, so a type or user shared with another object is written
      // once and later referenced by key.
      app.garvoVio.model.entityObject.NotificationType$$Parcelable.write(notification$$1.type, parcel$$1, flags, context$$0);
      app.garvoVio.model.entityObject.user.User$$Parcelable.write(notification$$1.user, parcel$$1, flags, context$$0);


      new ListParcelableConverter<app.garvoVio.model.entityObject.user.UserSkill>().writeList(notification$$1.userSkills, parcel$$1);
      parcel$$1.writeString(notification$$1.hDate);


    }

  }

  @Override
  public app.garvoVio.model.entityObject.Notification getParcel() {
    return notification$$0;
  }

  public static app.garvoVio.model.entityObject.Notification read(Parcel parcel$$3, IdentityCollection context$$1) {
    int identity$$1 = parcel$$3.readInt();

    // A known key means the instance was already rebuilt from this parcel. If the key is only
    // reserved, that object is still being filled, and returning it would hand back a half-built
    // reference.
    if (context$$1.containsKey(identity$$1)) {
      if (context$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }

      return (app.garvoVio.model.entityObject.Notification) context$$1.get(identity$$1);
    } else {
      // The new instance is registered under a reserved key before its fields are read, and it is
      // stored under the written key once complete.
      int identity$$2 = context$$1.reserve();
      app.garvoVio.model.entityObject.Notification notification$$3;
      notification$$3 = new app.garvoVio.model.entityObject.Notification();
      context$$1.put(identity$$2, notification$$3);
      notification$$3.date = parcel$$3.readString();

      // The second readInt runs only when the marker is not negative, which matches the two ints
      // that write emits for a non-null value.
      notification$$3.hasActions = (parcel$$3.readInt() < 0) ? null : (parcel$$3.readInt() == 1);
      notification$$3.mentions = new ListParcelableConverter<app.garvoVio.model.entityObject.Mention>().readList(parcel$$3);
      notification$$3.isRead = (parcel$$3.readInt() < 0) ? null : (parcel$$3.readInt() == 1);

      notification$$3.id = parcel$$3.readInt();
      notification$$3.text = parcel$$3.readString();
      notification$$3.type = app.garvoVio.model.entityObject.NotificationType$$Parcelable.read(parcel$$3, context$$1);
      notification$$3.user = app.garvoVio.model.entityObject.user.User$$Parcelable.read(parcel$$3, context$$1);
      notification$$3.userSkills = new ListParcelableConverter<app.garvoVio.model.entityObject.user.UserSkill>().readList(parcel$$3);
      notification$$3.hDate = parcel$$3.readString();
      context$$1.put(identity$$1, notification$$3);
      return notification$$3;
    }

  }

  @Override
  public int describeContents() {
    return 0;
  }
}
