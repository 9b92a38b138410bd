/*
 * Checks that a User holding an Address comes back equal after Parceler wraps it and the Bundle
 * goes through a real Parcel as bytes. throughAParcel does that byte round trip and is shared with
 * EmploymentJobParcelTest in the same package.
 */
package app.garvoVio.model;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import app.garvoVio.model.entityObject.Address;
import app.garvoVio.model.entityObject.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserParcelTest {

    @Test
    public void aUserWithItsAddressSurvivesTheParcelAsScreensPassIt() {
        Address address = Address.builder().addressDesc("تهران، خیابان آزادی").build();
        User user = User.builder().withId("7").withFirstName("علی").withHeadline("برنامه‌نویس")
                .withConnections(3).withAddress(address).build();
        Bundle extras = new Bundle();
        extras.putParcelable("user", Parcels.wrap(user));

        User back = Parcels.unwrap(throughAParcel(extras).getParcelable("user"));
        // Equality covers the whole user; the address text is also asserted directly, so a lost
        // nested address shows by name.
        assertEquals(user, back);
        assertEquals("تهران، خیابان آزادی", back.getAddress().getAddressDesc());
    }

    /** The extras as another screen gets them: written to bytes and read back. */
    static Bundle throughAParcel(Bundle extras) {
        Parcel parcel = Parcel.obtain();
        // The bundle is flattened into the parcel, copied out as bytes and the parcel returned to
        // the pool, so the read side must use a fresh parcel.
        extras.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        Parcel incoming = Parcel.obtain();
        incoming.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so it is rewound before reading.
        incoming.setDataPosition(0);
        // The test's class loader lets the bundle resolve the Parceler wrapper classes when
        // getParcelable unpacks them.
        return incoming.readBundle(UserParcelTest.class.getClassLoader());
    }
}
