/*
 * Holds a count of years of experience as a nullable Integer. getDescription adds the Persian unit
 * word, so value 3 gives "3 سال".
 */
package app.garvoVio.model.entityObject;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.parceler.Parcel;

@NoArgsConstructor
@AllArgsConstructor
@Parcel
@Data
@Builder
public class Experience {
    Integer value;

    public String getDescription() {
        return getValue() + " سال";
    }

    /**
     * Null gives the Unset subclass, whose description is a fixed label rather than "null سال".
     */
    public static Experience of(Integer v) {
        if(v == null)
            return new Unset();
        return Experience.builder().value(v).build();
    }

    public static class Unset extends Experience {

        private Unset() {
            super(null);
        }

        @Override
        public String getDescription() {
            return "مهم نیست";
        }
    }
}
