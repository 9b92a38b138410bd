/*
 * Writes a generic list into an Android Parcel as its size followed by each element wrapped
 * through Parceler, and rebuilds it by reading the size and then unwrapping that many elements in
 * the same order; a and b simply delegate to writeList and readList.
 */
package app.garvoVio.model.entityObject.user;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;
import org.parceler.f;

public class ListParcelableConverter<T> implements f<List<T>> {

    // Length written in place of the size for a null list
    private final int nullLength = -1;

    public void writeList(List<T> list, Parcel parcel) {

        // The count goes first so readList knows how many wrapped elements follow.
        parcel.writeInt((list == null) ? nullLength : list.size());

        if (list == null) {
            return;
        }

        for (T aList : list) {
            parcel.writeParcelable(Parcels.wrap(aList), 0);
        }
    }

    public List<T> readList(Parcel parcel) {
        int length = parcel.readInt();
        List<T> list = new ArrayList<>();

        for (int i = 0; i < length; i++) {
            // Each element is loaded with this class's own class loader, unwrapped and cast
            // unchecked to T.
            list.add((T) Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader())));
        }

        return list;
    }

    @Override
    public void a(List<T> ts, Parcel parcel) {
        writeList(ts, parcel);
    }

    @Override
    public List<T> b(Parcel parcel) {
        return readList(parcel);
    }


}
