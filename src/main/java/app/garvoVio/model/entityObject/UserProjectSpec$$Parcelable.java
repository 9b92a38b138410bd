/*
 * Lets a UserProjectSpec travel through an Android Parcel by writing its fields in one fixed order
 * and reading them back in that same order. The static write and read methods share an
 * IdentityCollection, so an instance met twice in one parcel is stored once and later referred to
 * by an integer key. writeToParcel and CREATOR each start a new collection, which the nested
 * occupation and date writers and readers also use. The member list goes through
 * ListParcelableConverter, which is not given that collection.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcel;
import android.os.Parcelable;

import app.garvoVio.model.entityObject.user.ListParcelableConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserProjectSpec$$Parcelable implements Parcelable, ParcelWrapper<UserProjectSpec> {

	private UserProjectSpec userProjectSpec$$0;

	public static final UserProjectSpec$$Parcelable.Creator<UserProjectSpec$$Parcelable> CREATOR = new Creator<UserProjectSpec$$Parcelable>() {


		public UserProjectSpec$$Parcelable createFromParcel(Parcel parcel) {
			return new UserProjectSpec$$Parcelable(UserProjectSpec$$Parcelable.read(parcel, new IdentityCollection()));
		}

		public UserProjectSpec$$Parcelable[] newArray(int size) {
			return new UserProjectSpec$$Parcelable[size];
		}

	};

	public UserProjectSpec$$Parcelable(UserProjectSpec userProjectSpec$$2) {
		userProjectSpec$$0 = userProjectSpec$$2;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		UserProjectSpec$$Parcelable.write(userProjectSpec$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(UserProjectSpec userProjectSpec, Parcel parcel, int flags, IdentityCollection parcelContext) {
		// getKey returns -1 for an instance not yet written in this parcel; any other value means
		// only its key is written and its fields are skipped.
		int identity = parcelContext.getKey(userProjectSpec);
		if (identity != -1) {
			parcel.writeInt(identity);
			return;
		} else {
			// The new key goes out before the fields so that read can register the rebuilt object
			// under the same number.
			parcel.writeInt(parcelContext.put(userProjectSpec));
		}
		Occupation$$Parcelable.write(userProjectSpec.occupation, parcel, flags, parcelContext);
		MyDate$$Parcelable.write(userProjectSpec.endDate, parcel, flags, parcelContext);
		parcel.writeString(userProjectSpec.webUrl);
		// The converter gets no parcelContext, so members are not part of the key scheme.
		new ListParcelableConverter<Member>().writeList(userProjectSpec.members, parcel);
		parcel.writeString(userProjectSpec.name);
		parcel.writeString(userProjectSpec.description);
		MyDate$$Parcelable.write(userProjectSpec.startDate, parcel, flags, parcelContext);
	}

	public int describeContents() {
		return 0;
	}

	public UserProjectSpec getParcel() {
		return userProjectSpec$$0;
	}

	public static UserProjectSpec read(Parcel parcel, IdentityCollection parcelContext) {
		int identity = parcel.readInt();
		if (parcelContext.containsKey(identity)) {
			// A reserved key marks an object still being built, so meeting it again stops the read
			// with this exception.
			if (parcelContext.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (UserProjectSpec) parcelContext.get(identity);
		}
		UserProjectSpec userProjectSpec = new UserProjectSpec();
		// The empty object is registered before its fields are read, so nested reads can find it.
		int key = parcelContext.reserve();
		parcelContext.put(key, userProjectSpec);
		// This must match the write order exactly: occupation, endDate, webUrl, members, name,
		// description, startDate.
		userProjectSpec.occupation = Occupation$$Parcelable.read(parcel, parcelContext);
		userProjectSpec.endDate = MyDate$$Parcelable.read(parcel, parcelContext);
		userProjectSpec.webUrl = parcel.readString();
		userProjectSpec.members = new ListParcelableConverter<Member>().readList(parcel);
		userProjectSpec.name = parcel.readString();
		userProjectSpec.description = parcel.readString();
		userProjectSpec.startDate = MyDate$$Parcelable.read(parcel, parcelContext);
		// Storing it again under the key from the parcel lets a later back-reference carrying that
		// key return this same instance.
		parcelContext.put(identity, userProjectSpec);
		return userProjectSpec;
	}

}
