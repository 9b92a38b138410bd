/*
 * Lets a UserPublication travel through an Android Parcel as its id string followed by its spec.
 * Writing the spec is handed to UserPublicationSpec$$Parcelable with the same IdentityCollection.
 * The first write of an instance puts out a new key and then the fields, and any later write in
 * the same parcel puts out only the key. On reading, a key already seen returns the instance built
 * earlier.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserPublication$$Parcelable implements Parcelable, ParcelWrapper<UserPublication> {

	private UserPublication userPublication$$0;

	public static final UserPublication$$Parcelable.Creator<UserPublication$$Parcelable> CREATOR = new Creator<UserPublication$$Parcelable>() {


		public UserPublication$$Parcelable createFromParcel(Parcel parcel) {
			return new UserPublication$$Parcelable(UserPublication$$Parcelable.read(parcel, new IdentityCollection()));
		}

		public UserPublication$$Parcelable[] newArray(int size) {
			return new UserPublication$$Parcelable[size];
		}

	};

	public UserPublication$$Parcelable(UserPublication userPublication$$2) {
		userPublication$$0 = userPublication$$2;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		UserPublication$$Parcelable.write(userPublication$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(UserPublication userPublication, Parcel parcel, int flags, IdentityCollection parcelContext) {
		// A result of -1 means this instance has not been written yet in this parcel.
		int identity = parcelContext.getKey(userPublication);
		if (identity != -1) {
			parcel.writeInt(identity);
			return;
		} else {
			parcel.writeInt(parcelContext.put(userPublication));
		}
		parcel.writeString(userPublication.id);
		// The spec shares parcelContext, so a spec reached twice is written in full only once.
		UserPublicationSpec$$Parcelable.write(userPublication.spec, parcel, flags, parcelContext);
	}

	public int describeContents() {
		return 0;
	}

	public UserPublication getParcel() {
		return userPublication$$0;
	}

	public static UserPublication read(Parcel parcel, IdentityCollection parcelContext) {
		int identity = parcel.readInt();
		if (parcelContext.containsKey(identity)) {
			// A key that is only reserved belongs to an object still being built, so reaching it
			// again aborts the read.
			if (parcelContext.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (UserPublication) parcelContext.get(identity);
		}
		UserPublication userPublication = new UserPublication();
		// Registering before the fields are read lets nested reads resolve references back to this
		// object.
		int key = parcelContext.reserve();
		parcelContext.put(key, userPublication);
		// The order must match write: id first, then spec.
		userPublication.id = parcel.readString();
		userPublication.spec = UserPublicationSpec$$Parcelable.read(parcel, parcelContext);
		// The object is stored again under the key from the parcel so later references with that
		// key resolve to it.
		parcelContext.put(identity, userPublication);
		return userPublication;
	}

}
