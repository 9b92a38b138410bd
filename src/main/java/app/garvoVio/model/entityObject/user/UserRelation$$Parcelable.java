/*
 * Wraps a UserRelation, whose only state is its status string, for passing in an Android Parcel.
 * write sends an identity key and then the status, and read rebuilds the object from the same
 * sequence. A shared IdentityCollection makes a repeated instance travel once and come back as one
 * reference. Each top-level write and each CREATOR read gets a fresh collection.
 */
package app.garvoVio.model.entityObject.user;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserRelation$$Parcelable implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.user.UserRelation> {

	public static final Parcelable.Creator<UserRelation$$Parcelable> CREATOR = new Parcelable.Creator<UserRelation$$Parcelable>() {

		@Override
		public UserRelation$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new UserRelation$$Parcelable(UserRelation$$Parcelable.read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public UserRelation$$Parcelable[] newArray(int size) {
			return new UserRelation$$Parcelable[size];
		}
	};

	private app.garvoVio.model.entityObject.user.UserRelation userRelation;

	public UserRelation$$Parcelable(app.garvoVio.model.entityObject.user.UserRelation userRelation$$2) {
		userRelation = userRelation$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(userRelation, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(app.garvoVio.model.entityObject.user.UserRelation userRelation$$1, Parcel parcel$$1, int flags$$0, IdentityCollection parcelContext$$0) {
		// -1 means this instance has not been seen in this pass; any other value is a key already
		// written, so only that key is emitted.
		int identity$$5 = parcelContext$$0.getKey(userRelation$$1);
		if (identity$$5 != -1) {
			parcel$$1.writeInt(identity$$5);
			return;
		}
		// The key is written before the status, and read expects them in that order.
		parcel$$1.writeInt(parcelContext$$0.put(userRelation$$1));
		parcel$$1.writeString(userRelation$$1.status);
	}

	@Override
	public app.garvoVio.model.entityObject.user.UserRelation getParcel() {
		return userRelation;
	}

	public static app.garvoVio.model.entityObject.user.UserRelation read(Parcel parcel$$2, IdentityCollection parcelContext$$2) {
		int identity$$4 = parcel$$2.readInt();
		if (parcelContext$$2.containsKey(identity$$4)) {
			// A key that is known but only reserved belongs to an object still being built, so
			// returning it would hand out a half-filled instance.
			if (parcelContext$$2.isReserved(identity$$4)){
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (app.garvoVio.model.entityObject.user.UserRelation) parcelContext$$2.get(identity$$4);
		}
		// Built with the no-argument constructor, after which the status is assigned directly.
		app.garvoVio.model.entityObject.user.UserRelation userRelation$$0 = new app.garvoVio.model.entityObject.user.UserRelation();
		int reservation$$0 = parcelContext$$2.reserve();
		// The object is registered under a reservation while its field is read, then under the
		// streamed key once it is complete.
		parcelContext$$2.put(reservation$$0, userRelation$$0);
		userRelation$$0.status = parcel$$2.readString();
		parcelContext$$2.put(identity$$4, userRelation$$0);
		return userRelation$$0;
	}

}
