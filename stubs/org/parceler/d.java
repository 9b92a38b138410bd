// Stand-in: org.parceler.d is Parceler's Parcels under its obfuscated name; a(...) hands on to Parcels.wrap or Parcels.unwrap as the argument's type says.
package org.parceler;

import android.os.Parcelable;

public final class d {

    private d() {
    }

    /** wrap */
    public static <T> Parcelable a(T input) {
        return Parcels.wrap(input);
    }

    /** unwrap */
    public static <T> T a(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
