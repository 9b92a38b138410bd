/*
 * Carries a UserType through an Android Parcel by writing an identity number from an
 * IdentityCollection and then, for an instance not yet seen, its single int val. write and read
 * must follow the same order: identity first, then val only on an instance's first appearance.
 */
package app.garvoVio;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserType$$Parcelable implements Parcelable, ParcelWrapper<UserType> {

	private UserType userType$$0;

	public UserType$$Parcelable(UserType userType$$2) {
		userType$$0 = userType$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// A fresh collection per call means repeated instances are recognised only within this one
		// write.
		write(userType$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(UserType userType$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		int identity = identityMap$$0.getKey(userType$$1);
		// A repeat of an instance already written with this collection emits only its identity, so
		// one instance written twice yields id, val, id.
		if (identity != -1) {
			parcel$$1.writeInt(identity);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(userType$$1));
			parcel$$1.writeInt(userType$$1.val);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public UserType getParcel() {
		return userType$$0;
	}

	public static final Creator<UserType$$Parcelable> CREATOR = new Creator<UserType$$Parcelable>() {
		@SuppressWarnings({
			"unchecked"
		})
		@Override
		public UserType$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new UserType$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public UserType$$Parcelable[] newArray(int size) {
			return new UserType$$Parcelable[size];
		}
	};

	public static UserType read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		int identity = parcel$$3.readInt();
		if (identityMap$$1.containsKey(identity)) {
			if (identityMap$$1.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (UserType) identityMap$$1.get(identity);
		}
		// The reserved slot exists while the object is being filled, so a read that refers back to
		// it fails the isReserved check above; the object is then stored under the parcel's
		// identity too.
		int id$$3 = identityMap$$1.reserve();
		UserType userType$$2 = new UserType();
		identityMap$$1.put(id$$3, userType$$2);
		userType$$2.val = parcel$$3.readInt();
		identityMap$$1.put(identity, userType$$2);
		return userType$$2;
	}

}
