/*
 * Wraps a MaterialImageView.State so it can travel through an Android Parcel as its url and status
 * fields. Each State written gets an integer key from an IdentityCollection. The first time a
 * State is written, its new key goes out followed by its fields; a repeat of the same object
 * writes only its key. Reading mirrors this: a known key returns the instance already rebuilt, and
 * an unknown key builds a fresh State and registers it under that key. writeToParcel and CREATOR
 * each start a top-level pass with an empty collection.
 */
package app.view.customComponent;

import android.os.Parcel;
import android.os.Parcelable;

// Generated code from Parcel. Do not modify!
public class MaterialImageView$State$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<app.view.customComponent.MaterialImageView.State> {

	private app.view.customComponent.MaterialImageView.State state;

	public MaterialImageView$State$$Parcelable(app.view.customComponent.MaterialImageView.State state) {
		this.state = state;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(state, parcel, flags, new org.parceler.IdentityCollection());
	}

	public static void write(app.view.customComponent.MaterialImageView.State state, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
		// getKey gives -1 for an object not yet seen in this pass; any other value means the State
		// was already written, so only its key is emitted.
		int identity = identityMap.getKey(state);
		if(identity != -1) {
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(state));
			// Field order must match read: url first, then status.
			parcel.writeString(state.url);
			parcel.writeInt(state.status);
		}
	}

	@Override
	public app.view.customComponent.MaterialImageView.State getParcel() {
		return state;
	}

	public static app.view.customComponent.MaterialImageView.State read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if(identityMap.containsKey(identity)) {
			// A key that is known but still reserved belongs to an object whose fields are being
			// read, so returning it would hand out an unfinished instance.
			if (identityMap.isReserved(identity)) {
				throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}	return (app.view.customComponent.MaterialImageView.State) identityMap.get(identity);
		}		app.view.customComponent.MaterialImageView.State state;
		// The slot is reserved and filled with the empty State before its fields are read, so any
		// reference back to it during reading resolves to this same object.
		int reservation = identityMap.reserve();
		state = new app.view.customComponent.MaterialImageView.State();
		identityMap.put(reservation, state);
		state.url = parcel.readString();
		state.status = parcel.readInt();
		identityMap.put(identity, state);
		return state;
	}

	public static final Creator<app.view.customComponent.MaterialImageView$State$$Parcelable> CREATOR = new Creator<app.view.customComponent.MaterialImageView$State$$Parcelable>() {
		@Override
		public app.view.customComponent.MaterialImageView$State$$Parcelable createFromParcel(Parcel parcel) {
			return new app.view.customComponent.MaterialImageView$State$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
		}

		@Override
		public app.view.customComponent.MaterialImageView$State$$Parcelable[] newArray(int size) {
			return new app.view.customComponent.MaterialImageView$State$$Parcelable[size];
		}
	};
}
