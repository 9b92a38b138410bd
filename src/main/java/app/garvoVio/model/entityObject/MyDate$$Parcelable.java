/*
 * Wraps a MyDate so it can be passed through an Android Parcel, writing month, year and day as
 * nullable integers. Each field is preceded by a marker int: -1 means null, while 1 means present
 * and is followed by the value. read consumes the same sequence in the same order of month, year
 * and day, so write and read must change together. The IdentityCollection keys let a MyDate
 * referenced twice in one parcel be written once and read back as one object.
 */
package app.garvoVio.model.entityObject;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyDate$$Parcelable implements Parcelable, ParcelWrapper<MyDate> {

    private MyDate myDate$$0;

    public static final MyDate$$Parcelable.Creator<MyDate$$Parcelable> CREATOR = new MyDate$$Parcelable.Creator<MyDate$$Parcelable>() {
        @Override
        public MyDate$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new MyDate$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MyDate$$Parcelable[] newArray(int size) {
            return new MyDate$$Parcelable[size];
        }
    };

    public MyDate$$Parcelable(MyDate myDate$$2) {
        myDate$$0 = myDate$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(myDate$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(MyDate myDate$$1, android.os.Parcel parcel, int flags, IdentityCollection parcellingRegistry$$2) {
        // -1 from getKey means this instance is new to this registry.
        int identity$$3 = parcellingRegistry$$2.getKey(myDate$$1);
        if (identity$$3 != -1) {
            parcel.writeInt(identity$$3);
        } else {
            int identity$$4 = parcellingRegistry$$2.put(myDate$$1);
            parcel.writeInt(identity$$4);
            // Example: month 3, year null and day 15 write the key followed by 1, 3, -1, 1, 15.
            if (myDate$$1.month == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(myDate$$1.month);
            }
            if (myDate$$1.year == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(myDate$$1.year);
            }
            if (myDate$$1.day == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(myDate$$1.day);
            }
        }
    }

    @Override
    public MyDate getParcel() {
        return myDate$$0;
    }

    public static MyDate read(android.os.Parcel parcel, IdentityCollection parcellingRegistry$$2) {
        int identity$$5 = parcel.readInt();
        // A key seen before returns the object already built, while a reserved key means a
        // reference loop and aborts.
        if (parcellingRegistry$$2.containsKey(identity$$5)) {
            if (parcellingRegistry$$2.isReserved(identity$$5)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MyDate) parcellingRegistry$$2.get(identity$$5);
        }
        // Registering the object before reading its fields lets nested references to it resolve.
        // It is then stored again under the key from the parcel.
        int identity$$6 = parcellingRegistry$$2.reserve();
        MyDate myDate$$8 = new MyDate();
        parcellingRegistry$$2.put(identity$$6, myDate$$8);
        // The first readInt is the marker, and a second int is read as the value only when the
        // marker is not negative. A null field therefore consumes one int and a present field two.
        // Example: reading 1, 3 gives month 3, reading -1 gives a null year, and reading 1, 15
        // gives day 15.
        myDate$$8.month = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        myDate$$8.year = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        myDate$$8.day = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        parcellingRegistry$$2.put(identity$$5, myDate$$8);
        return myDate$$8;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
