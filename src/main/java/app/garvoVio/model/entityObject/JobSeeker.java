/*
 * Wraps a single code string and maps it to one of two fixed display strings.
 */
package app.garvoVio.model.entityObject;

import android.text.TextUtils;

import org.parceler.Parcel;

import lombok.Data;
import lombok.NoArgsConstructor;

@Parcel
@NoArgsConstructor
@Data
public class JobSeeker {

    String cod;


    public JobSeeker(String cod) {
        this.cod = cod;
    }

    public String getDes() {

        // Only "yes" in any letter case selects the first string. For example "YES" does, while
        // "no" or "maybe" fall to the second.
        if (cod.equalsIgnoreCase("yes"))
            return "\u0628\u0644\u0647\u060c \u062f\u0631 \u062c\u0633\u062a\u062c\u0648\u06cc \u06a9\u0627\u0631 \u0647\u0633\u062a\u0645";
        else
            return "\u062e\u06cc\u0631\u060c \u062f\u0631 \u062c\u0633\u062a\u062c\u0648\u06cc \u06a9\u0627\u0631 \u0646\u06cc\u0633\u062a\u0645";

    }


    public static JobSeeker of(String cod) {

        // A null or empty code becomes "no", so getDes returns the second string for it.
        if (TextUtils.isEmpty(cod))
            return new JobSeeker("no");

        return new JobSeeker(cod);
    }
}
