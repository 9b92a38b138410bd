/*
 * Job status as a code plus a display name, with a fixed set of three statuses keyed by code.
 * @Parcel marks it for parcel wrapping.
 */
package app.garvoVio.model.entityObject;

import java.util.LinkedHashMap;
import java.util.Map;

import org.parceler.Parcel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Parcel
public class JobStatus {

    public static final String UNEMPLOYED = "unemployed";
    public static final String EMPLOYED = "employed";
    public static final String SELF = "self";

    /**
     * LinkedHashMap keeps the insertion order unemployed, employed, self when iterated. Each
     * constructor call passes the code first and the display text second, matching the field order
     * below.
     */
    public static final Map<String, JobStatus> AllJobStatus = new LinkedHashMap<String, JobStatus>() {{
        put(UNEMPLOYED, new JobStatus(UNEMPLOYED, "\u0628\u06cc\u06a9\u0627\u0631 \u0647\u0633\u062a\u0645"));
        put(EMPLOYED, new JobStatus(EMPLOYED, "\u0645\u0634\u063a\u0648\u0644 \u0628\u0647 \u06a9\u0627\u0631 \u0647\u0633\u062a\u0645"));
        put(SELF, new JobStatus(SELF, "\u06a9\u0627\u0631\u0622\u0641\u0631\u06cc\u0646 / \u062e\u0648\u06cc\u0634 \u0641\u0631\u0645\u0627 \u0647\u0633\u062a\u0645"));
    }};

    /**
     * The field order sets the all-args constructor's parameter order, cod then name, which the
     * map entries above depend on.
     */
    String cod;
    String name;
}
