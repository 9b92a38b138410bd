// Stand-in: org.parceler.f is Parceler's ParcelConverter under its obfuscated name; a(...) is toParcel, b(...) is fromParcel.
package org.parceler;

import android.os.Parcel;

public interface f<T> extends ParcelConverter<T> {

    void a(T input, Parcel parcel);

    T b(Parcel parcel);

    @Override
    default void toParcel(T input, Parcel parcel) {
        a(input, parcel);
    }

    @Override
    default T fromParcel(Parcel parcel) {
        return b(parcel);
    }
}
