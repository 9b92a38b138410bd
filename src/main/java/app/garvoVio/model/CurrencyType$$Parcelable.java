/*
 * Moves a CurrencyType through an Android Parcel. write emits an identity key and, the first time
 * an instance is met, its cod; read mirrors this order, reusing instances already in the
 * IdentityCollection. read relies on the public no-args constructor that Lombok generates, since
 * the code-taking constructor is private.
 */
package app.garvoVio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class CurrencyType$$Parcelable
implements Parcelable, ParcelWrapper<CurrencyType>
{
private CurrencyType currencyType;
public final static android.os.Parcelable.Creator<CurrencyType$$Parcelable> CREATOR = new Creator<CurrencyType$$Parcelable>() {
@Override
public CurrencyType$$Parcelable createFromParcel(Parcel parcel) {
return new CurrencyType$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
}


@Override
public CurrencyType$$Parcelable[] newArray(int size) {
return new CurrencyType$$Parcelable[size] ;
}

}
;


public   CurrencyType$$Parcelable(CurrencyType currencyType) {
super();
this.currencyType = currencyType;
}

@Override
public int describeContents() {
return  0;
}


@Override
public void writeToParcel(Parcel parcel, int flags) {
write(currencyType, parcel, flags, new org.parceler.IdentityCollection());
}


public static void write(CurrencyType currencyType, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection) {
int identity = identityCollection .getKey(currencyType);
if (identity != -1) {
parcel .writeInt(identity);
} else {
parcel .writeInt(identityCollection .put(currencyType));
parcel .writeString(currencyType .cod);
}
}


@Override
public CurrencyType getParcel() {
return currencyType;
}


/**
 * A key that is still only reserved means this object is being built inside its own read, so it
 * throws rather than hand back a half-filled instance. A fresh key builds the object, reads cod
 * and stores the object under that key for later references.
 */
public static CurrencyType read(Parcel parcel, org.parceler.IdentityCollection identityCollection) {
CurrencyType currencyType;
int identity = parcel .readInt();
if (identityCollection .containsKey(identity)) {
if (identityCollection .isReserved(identity)) {
throw new  org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
;
}
currencyType = (CurrencyType) identityCollection .get(identity);
} else {
int  reservation = identityCollection .reserve();
currencyType = new CurrencyType();
identityCollection .put( reservation, currencyType);
currencyType .cod = parcel .readString();
identityCollection .put(identity, currencyType);
}
return currencyType;
}

}
