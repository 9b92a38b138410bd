/*
 * Wraps a ContractType for Android Parcel transport. The Creator and writeToParcel each use a new
 * IdentityCollection, while the static write and read take a caller's collection so that repeated
 * references share one key. write puts the key first and, only for an instance not seen before,
 * its cod string. Because match is never written, every ContractType rebuilt by read has match
 * false, whatever it held before.
 */
package app.garvoVio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ContractType$$Parcelable
implements Parcelable, ParcelWrapper<ContractType>
{
private ContractType contractType;
public final static android.os.Parcelable.Creator<ContractType$$Parcelable> CREATOR = new Creator<ContractType$$Parcelable>() {
@Override
public ContractType$$Parcelable createFromParcel(Parcel parcel) {
return new ContractType$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
}


@Override
public ContractType$$Parcelable[] newArray(int size) {
return new ContractType$$Parcelable[size] ;
}

}
;


public   ContractType$$Parcelable(ContractType contractType) {
super();
this.contractType = contractType;
}

@Override
public int describeContents() {
return  0;
}


@Override
public void writeToParcel(Parcel parcel, int flags) {
write(contractType, parcel, flags, new org.parceler.IdentityCollection());
}


public static void write(ContractType contractType, Parcel parcel, int flags, org.parceler.IdentityCollection identityCollection) {
int identity = identityCollection .getKey(contractType);
if (identity != -1) {
parcel .writeInt(identity);
} else {
parcel .writeInt(identityCollection .put(contractType));
parcel .writeString(contractType .cod);
}
}


@Override
public ContractType getParcel() {
return contractType;
}


/**
 * Registering a reservation first makes a self-reference met while cod is read fail with
 * ParcelerRuntimeException instead of looping. Once cod is set, the object is stored under the
 * parcel's key, so a later key such as 1 returns this exact instance.
 */
public static ContractType read(Parcel parcel, org.parceler.IdentityCollection identityCollection) {
ContractType contractType;
int identity = parcel .readInt();
if (identityCollection .containsKey(identity)) {
if (identityCollection .isReserved(identity)) {
throw new  org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
;
}
contractType = (ContractType) identityCollection .get(identity);
} else {
int  reservation = identityCollection .reserve();
contractType = new ContractType();
identityCollection .put( reservation, contractType);
contractType .cod = parcel .readString();
identityCollection .put(identity, contractType);
}
return contractType;
}

}
