/*
 * Wraps a Conversation so Android can pass it through a Parcel with the Parceler library. write
 * emits an identity int first, then either nothing more for an instance already seen in the shared
 * IdentityCollection, or every field in a fixed order, handing the sender to
 * User$$Parcelable.write with the same identity map. read consumes the stream in exactly that
 * order and registers the new instance before reading nested data. writeToParcel and CREATOR each
 * start a fresh IdentityCollection, so repeated references are collapsed only within one top-level
 * parcel operation.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcelable;

import app.garvoVio.model.entityObject.user.User$$Parcelable;

public class Conversation$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<app.garvoVio.model.entityObject.Conversation>
{

  /**
   * The instance being carried; getParcel hands it back unchanged.
   */
  private app.garvoVio.model.entityObject.Conversation conversation$$0;

  public Conversation$$Parcelable(app.garvoVio.model.entityObject.Conversation conversation$$2) {
    conversation$$0 = conversation$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A new identity map per top-level write means no identities carry over between separate
    // parcels.
    write(conversation$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(app.garvoVio.model.entityObject.Conversation conversation$$1, android.os.Parcel parcel$$1, int flags, org.parceler.IdentityCollection identityMap$$0) {
    // getKey returns -1 when this instance has not yet been written in the current pass.
    int identity$$0 = identityMap$$0.getKey(conversation$$1);
    if (identity$$0 != -1) {
      // Already written: only its identity goes out, and read resolves it to the instance it built
      // earlier.
      parcel$$1.writeInt(identity$$0);
    } else {
      // put assigns the next identity. The field order below must match read exactly; changing one
      // side without the other shifts every later value.
      parcel$$1.writeInt(identityMap$$0.put(conversation$$1));
      parcel$$1.writeInt(conversation$$1.getByMe());
      parcel$$1.writeString(conversation$$1.getSendHDate());
      // Passing the same identity map means a User that appears twice in one parcel is written in
      // full only once.
      User$$Parcelable.write(conversation$$1.getSender(), parcel$$1, flags, identityMap$$0);
      parcel$$1.writeString(conversation$$1.getSendDate());
      parcel$$1.writeString(conversation$$1.getReadDate());
      // The boolean becomes 1 or 0, and read treats only 1 as true.
      parcel$$1.writeInt((conversation$$1.isRead()) ? 1 : 0);
      parcel$$1.writeString(conversation$$1.getReadHDate());
      parcel$$1.writeInt(conversation$$1.getId());
      parcel$$1.writeString(conversation$$1.getText());
    }
  }

  @Override
  public app.garvoVio.model.entityObject.Conversation getParcel() {
    return conversation$$0;
  }

  public static app.garvoVio.model.entityObject.Conversation read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityMap$$1) {
    // The first int is always the identity that write put before the fields.
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved identity has no finished instance behind it, so read throws instead of
      // returning it.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (app.garvoVio.model.entityObject.Conversation) identityMap$$1.get(identity$$1);
    }
    // The empty object is stored under a reserved slot before any field is read, so a nested
    // reference back to this conversation, for example from the sender, resolves to this same
    // instance.
    int mIdentity$$0 = identityMap$$1.reserve();
    app.garvoVio.model.entityObject.Conversation conversation$$3 = new app.garvoVio.model.entityObject.Conversation();
    identityMap$$1.put(mIdentity$$0, conversation$$3);
    // Fields are set directly rather than through setters, in the order write produced them.
    conversation$$3.byMe = parcel$$3.readInt();
    conversation$$3.sendHDate = parcel$$3.readString();
    app.garvoVio.model.entityObject.user.User user$$0 = User$$Parcelable.read(parcel$$3, identityMap$$1);
    conversation$$3.sender = user$$0;
    conversation$$3.sendDate = parcel$$3.readString();
    conversation$$3.readDate = parcel$$3.readString();
    conversation$$3.isRead = (parcel$$3.readInt()==1);
    conversation$$3.readHDate = parcel$$3.readString();
    conversation$$3.id = parcel$$3.readInt();
    conversation$$3.text = parcel$$3.readString();
    // Also registers the finished instance under the identity read from the stream, which later
    // back-references look up.
    identityMap$$1.put(identity$$1, conversation$$3);
    return conversation$$3;
  }

  public int describeContents() {
    return 0;
  }

  public static final Creator<Conversation$$Parcelable> CREATOR = new Creator<Conversation$$Parcelable>() {

    public Conversation$$Parcelable[] newArray(int size) {
      return new Conversation$$Parcelable[size];
    }

    public Conversation$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      // Each top-level read starts with an empty identity map, matching writeToParcel.
      return new Conversation$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }
    
  };

}
