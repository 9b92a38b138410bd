/*
 * Builds an EmploymentJob from JSON with only an id, a title and a salary, wraps it with Parceler
 * and passes the Bundle through bytes with UserParcelTest.throughAParcel; the experience
 * description must read back the same as before.
 */
package app.garvoVio.model;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmploymentJobParcelTest {

    @Test
    public void anAdThatAsksNoExperienceKeepsItsTextThroughTheParcel() throws Exception {
        // No experience field is given, so whatever fromJson sets for experience is what must
        // survive the round trip.
        EmploymentJob job = EmploymentJob.fromJson(new JSONObject().put("id", 1001).put("title", "برنامه‌نویس")
                .put("details", new JSONObject().put("salary", 15000000)));
        Bundle args = new Bundle();
        args.putParcelable("DATA", Parcels.wrap(job));

        EmploymentJob back = Parcels.unwrap(UserParcelTest.throughAParcel(args).getParcelable("DATA"));
        assertEquals(job.getExperience().getDescription(), back.getExperience().getDescription());
    }
}
