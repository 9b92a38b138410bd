/*
 * Pairs a timezone code with an optional name; of builds one from the code alone and leaves name
 * null.
 */
package app.garvoVio.model.entityObject;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.parceler.Parcel;

@Parcel
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Timezone {
    String cod;
    String name;

    public static Timezone of(String cod) {
        return new Timezone(cod, null);
    }

}
