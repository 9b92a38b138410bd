/*
 * Wraps a UserLanguage for passing in an Android Parcel, writing its Language through that type's
 * helper and its own id and proficiency as ints. Static write and read share an
 * IdentityCollection, so a repeated instance is sent once and then only by key, and it reads back
 * as the same object. The nullable Integer id is sent with a leading marker int so that null
 * survives the trip.
 */
package app.garvoVio.model.entityObject.user;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.Language$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserLanguage$$Parcelable implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.user.UserLanguage> {

	public static final Parcelable.Creator<UserLanguage$$Parcelable> CREATOR = new Parcelable.Creator<UserLanguage$$Parcelable>() {

		@Override
		public UserLanguage$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new UserLanguage$$Parcelable(UserLanguage$$Parcelable.read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public UserLanguage$$Parcelable[] newArray(int size) {
			return new UserLanguage$$Parcelable[size];
		}
	};

	private app.garvoVio.model.entityObject.user.UserLanguage userLanguage;

	public UserLanguage$$Parcelable(app.garvoVio.model.entityObject.user.UserLanguage userLanguage$$2) {
		userLanguage = userLanguage$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(userLanguage, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(app.garvoVio.model.entityObject.user.UserLanguage userLanguage$$1, Parcel parcel$$1, int flags$$0, IdentityCollection parcelContext$$0) {
		// A result other than -1 means this instance was already written in this pass, so only its
		// key goes out.
		int identity$$5 = parcelContext$$0.getKey(userLanguage$$1);
		if (identity$$5 != -1) {
			parcel$$1.writeInt(identity$$5);
			return;
		}
		// Registering before writing the fields lets nested references back to this object be
		// written as a key.
		parcel$$1.writeInt(parcelContext$$0.put(userLanguage$$1));
		Language$$Parcelable.write(userLanguage$$1.language, parcel$$1, flags$$0, parcelContext$$0);
		// Marker scheme: a null id writes -1 alone, while id 7 writes 1 and then 7.
		if (userLanguage$$1.id == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeInt(userLanguage$$1.id);
		}
		parcel$$1.writeInt(userLanguage$$1.proficiency);
	}

	@Override
	public app.garvoVio.model.entityObject.user.UserLanguage getParcel() {
		return userLanguage;
	}

	public static app.garvoVio.model.entityObject.user.UserLanguage read(Parcel parcel$$2, IdentityCollection parcelContext$$2) {
		int identity$$4 = parcel$$2.readInt();
		if (parcelContext$$2.containsKey(identity$$4)) {
			// Throws when the key is only reserved, meaning the object is still mid-construction
			// further up the stack.
			if (parcelContext$$2.isReserved(identity$$4)){
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (app.garvoVio.model.entityObject.user.UserLanguage) parcelContext$$2.get(identity$$4);
		}
		app.garvoVio.model.entityObject.user.UserLanguage userLanguage$$0 = new app.garvoVio.model.entityObject.user.UserLanguage();
		int reservation$$0 = parcelContext$$2.reserve();
		// The empty object is reserved in the context before its Language is read, so a loop back
		// to it is detected.
		parcelContext$$2.put(reservation$$0, userLanguage$$0);
		userLanguage$$0.language = Language$$Parcelable.read(parcel$$2, parcelContext$$2);
		// The conditional reads the marker first. For -1 it stops with null, otherwise the second
		// readInt consumes the value, matching the two ints written above.
		userLanguage$$0.id = parcel$$2.readInt() < 0 ? null : parcel$$2.readInt();
		userLanguage$$0.proficiency = parcel$$2.readInt();
		// Stored under the streamed key only once complete, so later occurrences of that key
		// return this instance.
		parcelContext$$2.put(identity$$4, userLanguage$$0);
		return userLanguage$$0;
	}

}
