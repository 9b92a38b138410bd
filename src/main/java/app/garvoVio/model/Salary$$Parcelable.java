/*
 * Wraps Salary for parcels with the same identity scheme as the other Parceler wrappers. The
 * parcel holds the identity integer first, then the currency type written through its own wrapper,
 * then a presence marker and the amount. The transient match flag is not written, so a Salary read
 * back here has match false.
 */
package app.garvoVio.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

public class Salary$$Parcelable implements Parcelable, ParcelWrapper<Salary> {

	private Salary salary;

	public Salary$$Parcelable(Salary salary) {
		this.salary = salary;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(salary, parcel, flags, new IdentityCollection());
	}

	public static void write(Salary salary, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(salary);
		if (identity != -1) {
			// Already written: only its identity goes into the parcel
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(salary));
			// Passing the shared identityMap means a CurrencyType instance used by several
			// salaries is written in full once and as an identity after that.
			CurrencyType$$Parcelable.write(salary.currencyType, parcel, flags, identityMap);
			// A -1 marker stands for a null amount
			if (salary.amount == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(salary.amount);
			}
		}
	}

	@Override
	public Salary getParcel() {
		return salary;
	}

	public static final Parcelable.Creator<Salary$$Parcelable> CREATOR = new Parcelable.Creator<Salary$$Parcelable>() {
		public Salary$$Parcelable createFromParcel(Parcel parcel) {
			return new Salary$$Parcelable(read(parcel, new IdentityCollection()));
		}

		public Salary$$Parcelable[] newArray(int size) {
			return new Salary$$Parcelable[size];
		}
	};

	public static Salary read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return ((Salary) identityMap.get(identity));
		}
		int reservation = identityMap.reserve();
		Salary salary = new Salary();
		identityMap.put(reservation, salary);
		salary.currencyType = CurrencyType$$Parcelable.read(parcel, identityMap);
		// The first readInt takes the marker. Only a non-negative marker leads to the second
		// readInt for the value, which matches the 1-then-amount layout from write.
		salary.amount = parcel.readInt() < 0 ? null : parcel.readInt();
		identityMap.put(identity, salary);
		return salary;
	}

	@Override
	public int describeContents() {
		return 0;
	}

}
