/*
 * Writes a list to a Parcel as an int count, -1 for null, then each element passed through
 * org.parceler.d.a; readList reads the count back and rebuilds that many elements in the same
 * order, so both sides must stay in step.
 */
package app.util;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListParcelConverter<T> implements org.parceler.f {
	private final int defaultSize;

	public ListParcelConverter() {
		this.defaultSize = -1;
	}

	@Override
	public void a(Object input, Parcel parcel) {
		this.writeList((List<T>) input, parcel);
	}

	@Override
	public Object b(Parcel parcel) {
		return this.readList(parcel);
	}

	public void writeList(List<T> input, Parcel parcel) {
		parcel.writeInt(input == null ? -1 : input.size());
		if(input != null) {
			Iterator iterator = input.iterator();

			while(iterator.hasNext()) {
				Object object = iterator.next();
				parcel.writeParcelable(org.parceler.d.a(object), 0);
			}
		}

	}

	public List<T> readList(Parcel parcel) {
		// A stored -1 skips the loop, so a null list comes back as an empty list, not null.
		int size = parcel.readInt();
		List result = new ArrayList();

		for(int i = 0; i < size; ++i) {
			result.add(org.parceler.d.a(parcel.readParcelable(this.getClass().getClassLoader())));
		}

		return result;
	}
}
