/*
 * Wraps one nullable Double value; its chained setter returns the Strength itself.
 */
package app.garvoVio.model.entityObject;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

import org.parceler.Parcel;

@Parcel
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class Strength {

    @Getter
    @Setter
    Double value;
}
