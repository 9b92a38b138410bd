/*
 * Wraps a UserExperience so Android can pass it in a Parcel, flattening its date, company and
 * position objects through their own parcel helpers. The static write and read share an
 * IdentityCollection that maps each instance to an integer key. An object seen twice in one pass
 * is therefore written once, then only by key, and is read back as the same reference.
 * writeToParcel and the CREATOR each start a fresh collection, while the nested helpers receive
 * the caller's collection so keys stay consistent across the whole object graph.
 */
package app.garvoVio.model.entityObject.user;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.Company$$Parcelable;
import app.garvoVio.model.entityObject.MyDate$$Parcelable;
import app.garvoVio.model.entityObject.Position$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserExperience$$Parcelable implements Parcelable, ParcelWrapper<app.garvoVio.model.entityObject.user.UserExperience> {

	public static final Parcelable.Creator<UserExperience$$Parcelable> CREATOR = new Parcelable.Creator<UserExperience$$Parcelable>() {

		@Override
		public UserExperience$$Parcelable createFromParcel(Parcel parcel$$3) {
			// A new IdentityCollection here means keys never carry over between separate parcels.
			return new UserExperience$$Parcelable(UserExperience$$Parcelable.read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public UserExperience$$Parcelable[] newArray(int size) {
			return new UserExperience$$Parcelable[size];
		}
	};

	private app.garvoVio.model.entityObject.user.UserExperience userExperience;

	public UserExperience$$Parcelable(app.garvoVio.model.entityObject.user.UserExperience userExperience$$2) {
		userExperience = userExperience$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(userExperience, parcel$$0, flags, new IdentityCollection());
	}

	/**
	 * Output is either a bare known key, or a new key followed by the seven fields, and read must
	 * consume them in exactly this order.
	 */
	public static void write(app.garvoVio.model.entityObject.user.UserExperience userExperience$$1, Parcel parcel$$1, int flags$$0, IdentityCollection parcelContext$$0) {
		// getKey yields -1 for an instance not yet recorded in this pass.
		int identity$$15 = parcelContext$$0.getKey(userExperience$$1);
		if (identity$$15 != -1) {
			parcel$$1.writeInt(identity$$15);
			return;
		}
		// The instance is registered before its fields are written, so a nested reference back to
		// it becomes a bare key instead of endless recursion.
		parcel$$1.writeInt(parcelContext$$0.put(userExperience$$1));
		MyDate$$Parcelable.write(userExperience$$1.endDate, parcel$$1, flags$$0, parcelContext$$0);
		parcel$$1.writeString(userExperience$$1.englishDescription);
		parcel$$1.writeString(userExperience$$1.description);
		Company$$Parcelable.write(userExperience$$1.company, parcel$$1, flags$$0, parcelContext$$0);
		parcel$$1.writeInt(userExperience$$1.id);
		Position$$Parcelable.write(userExperience$$1.position, parcel$$1, flags$$0, parcelContext$$0);
		MyDate$$Parcelable.write(userExperience$$1.startDate, parcel$$1, flags$$0, parcelContext$$0);
	}

	@Override
	public app.garvoVio.model.entityObject.user.UserExperience getParcel() {
		return userExperience;
	}

	/**
	 * Mirrors write: the first int is an identity key, and a key already in the context returns
	 * the earlier instance.
	 */
	public static app.garvoVio.model.entityObject.user.UserExperience read(Parcel parcel$$2, IdentityCollection parcelContext$$2) {
		int identity$$14 = parcel$$2.readInt();
		if (parcelContext$$2.containsKey(identity$$14)) {
			// A reserved key belongs to an object still being filled in higher up the call chain,
			// so it cannot be handed back complete.
			if (parcelContext$$2.isReserved(identity$$14)){
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (app.garvoVio.model.entityObject.user.UserExperience) parcelContext$$2.get(identity$$14);
		}
		app.garvoVio.model.entityObject.user.UserExperience experience$$0 = new app.garvoVio.model.entityObject.user.UserExperience();
		// Registering the empty instance under a reservation before reading nested objects lets
		// their reads detect a loop back to it.
		int reservation$$0 = parcelContext$$2.reserve();
		parcelContext$$2.put(reservation$$0, experience$$0);
		experience$$0.endDate = MyDate$$Parcelable.read(parcel$$2, parcelContext$$2);
		experience$$0.englishDescription = parcel$$2.readString();
		experience$$0.description = parcel$$2.readString();
		experience$$0.company = Company$$Parcelable.read(parcel$$2, parcelContext$$2);
		experience$$0.id = parcel$$2.readInt();
		experience$$0.position = Position$$Parcelable.read(parcel$$2, parcelContext$$2);
		experience$$0.startDate = MyDate$$Parcelable.read(parcel$$2, parcelContext$$2);
		// Only after all fields are read is the instance stored under the key from the stream, so
		// later references to that key resolve to it.
		parcelContext$$2.put(identity$$14, experience$$0);
		return experience$$0;
	}

}
