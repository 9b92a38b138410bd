/*
 * Records where a search looks as one of three string codes and gives a display label for each; a
 * new instance defaults to ALL.
 */
package app.garvoVio.model.entityObject;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@lombok.Data
@ToString
@EqualsAndHashCode
public class SeekLocationType {
    public static final String ALL = "all";
    public static final String SELECTIVE = "selective";
    public static final String PROFILE = "profile";

    String type = ALL;

    public SeekLocationType() {
    }

    public SeekLocationType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        // type must be non-null, because a switch on a null String throws NullPointerException;
        // SELECTIVE yields an empty label, and any other code falls through to the same label as
        // ALL.
        switch (type) {
            case PROFILE:
                return "تنها در استان محل زندگی";
            case SELECTIVE:
                return "";
            case ALL:
            default:
                return "همه جا";
        }
    }

    /**
     * The code is not checked, so an unknown value is kept as given, and getName shows it with the
     * ALL label.
     */
    public static SeekLocationType of(String type) {
        return new SeekLocationType(type);
    }

    public static SeekLocationType all() {
        return SeekLocationType.of(ALL);
    }
}
