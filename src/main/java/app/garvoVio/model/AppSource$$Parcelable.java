/*
 * Wraps an AppSource so Android can pass it through a Parcel. writeToParcel and CREATOR each start
 * a fresh IdentityCollection and hand off to the static write and read, which other wrappers can
 * call with a shared collection so that an instance referenced twice travels once. write always
 * emits an int key first: a known instance is written as its key alone, otherwise the new key is
 * followed by imageUrl, title and url. read must consume exactly that order, or the strings land
 * in the wrong fields.
 */
package app.garvoVio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class AppSource$$Parcelable
implements Parcelable, ParcelWrapper<AppSource>
{
private AppSource appSource;
public final static android.os.Parcelable.Creator<AppSource$$Parcelable> CREATOR = new Creator<AppSource$$Parcelable>() {
@Override
public AppSource$$Parcelable createFromParcel(Parcel parcel) {
return new AppSource$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
}


@Override
public AppSource$$Parcelable[] newArray(int size) {
return new AppSource$$Parcelable[size] ;
}

}
;


public   AppSource$$Parcelable(AppSource appSource) {
super();
this.appSource = appSource;
}

@Override
public int describeContents() {
return  0;
}


@Override
public void writeToParcel(Parcel parcel, int flags) {
write(appSource, parcel, flags, new org.parceler.IdentityCollection());
}


public static void write(AppSource appSource, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection) {
int identity = identityCollection .getKey(appSource);
if (identity != -1) {
parcel .writeInt(identity);
} else {
parcel .writeInt(identityCollection .put(appSource));
parcel .writeString(appSource .imageUrl);
parcel .writeString(appSource .title);
parcel .writeString(appSource .url);
}
}


@Override
public AppSource getParcel() {
return appSource;
}


public static AppSource read(Parcel parcel, org.parceler.IdentityCollection identityCollection) {
AppSource appSource;
int identity = parcel .readInt();
if (identityCollection .containsKey(identity)) {
if (identityCollection .isReserved(identity)) {
throw new  org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
;
}
appSource = (AppSource) identityCollection .get(identity);
} else {
// The reservation is stored before the strings are read, so a key that turns up again during this
// build is caught by isReserved above and reported as a loop. After the fields are set, the object
// is stored under the key that write emitted, and later references to that key resolve to this
// same instance.
int  reservation = identityCollection .reserve();
appSource = new AppSource();
identityCollection .put( reservation, appSource);
appSource .imageUrl = parcel .readString();
appSource .title = parcel .readString();
appSource .url = parcel .readString();
identityCollection .put(identity, appSource);
}
return appSource;
}

}
