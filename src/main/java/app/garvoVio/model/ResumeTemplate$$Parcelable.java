/*
 * Writes a ResumeTemplate into an Android Parcel and rebuilds it under the Parceler wrapper
 * contract. Both write and read pass an IdentityCollection, so an instance already seen is stored
 * or restored as a bare integer identity instead of being copied again. The seven fields go out
 * and come back in one fixed order. A change to one side must be mirrored on the other, or every
 * later field is misread.
 */
package app.garvoVio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class ResumeTemplate$$Parcelable implements Parcelable, ParcelWrapper<ResumeTemplate> {

	private ResumeTemplate resumeTemplate;

	public ResumeTemplate$$Parcelable(ResumeTemplate template) {
		resumeTemplate = template;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(resumeTemplate, parcel, flags, new IdentityCollection());
	}

	/**
	 * This method is public and static so that wrappers of other types can write a nested template
	 * into the same parcel with a shared identity map.
	 */
	public static void write(ResumeTemplate template, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(template);
		if (identity != -1) {
			// Already written: only its identity goes into the parcel
			parcel.writeInt(identity);
		} else {
			// put registers the template and returns its new identity, which goes into the parcel
			// ahead of the field data.
			parcel.writeInt(identityMap.put(template));
			parcel.writeString(template.imageUrlThumbnail);
			parcel.writeString(template.imageUrl);
			parcel.writeString(template.name);
			parcel.writeString(template.downloadUrl);
			parcel.writeInt(template.active);
			parcel.writeString(template.id);
			parcel.writeInt(template.downloadCount);
		}
	}

	@Override
	public ResumeTemplate getParcel() {
		return resumeTemplate;
	}

	public static final Parcelable.Creator<ResumeTemplate$$Parcelable> CREATOR = new Parcelable.Creator<ResumeTemplate$$Parcelable>() {
		public ResumeTemplate$$Parcelable createFromParcel(Parcel parcel) {
			return new ResumeTemplate$$Parcelable(read(parcel, new IdentityCollection()));
		}

		public ResumeTemplate$$Parcelable[] newArray(int size) {
			return new ResumeTemplate$$Parcelable[size];
		}
	};

	public static ResumeTemplate read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return ((ResumeTemplate) identityMap.get(identity));
		}
		// Reserving a slot before reading the fields marks this object as in progress. If the
		// reserved identity turns up again above, that is a loop, and the exception is raised.
		int reservation = identityMap.reserve();
		ResumeTemplate template = new ResumeTemplate();
		identityMap.put(reservation, template);
		template.imageUrlThumbnail = parcel.readString();
		template.imageUrl = parcel.readString();
		template.name = parcel.readString();
		template.downloadUrl = parcel.readString();
		template.active = parcel.readInt();
		template.id = parcel.readString();
		template.downloadCount = parcel.readInt();
		// Files the finished object under the identity read from the parcel, so later references
		// to that identity resolve to it.
		identityMap.put(identity, template);
		return template;
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
