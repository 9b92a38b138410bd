/*
 * Models a degree level as a fixed cod string and gives the Persian label shown for it. of maps a
 * stored or received code back to an instance and falls back to the any level.
 * allDegreeLevelsOptional lists every level in display order, starting with any. Lombok equality
 * skips the transient match field, so two levels with the same cod are equal.
 */
package app.garvoVio.model.entityObject;

import app.garvoVio.listing.DiffItem;
import app.garvoVio.listing.NamedItem;
import app.garvoVio.model.entityObject.user.UserSchool;
import app.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.With;

import org.parceler.Parcel;

@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@Parcel
@Data
public class DegreeLevel implements NamedItem, DiffItem {

    public static final String ANY = "any";
    public static final String UNDER_DIPLOMA = "under_diploma";
    public static final String DIPLOMA = "diploma";
    public static final String ACADEMIC = "academic";
    public static final String BACHELOR = "bachelor";
    public static final String MASTER = "master";
    public static final String PHD = "phd";

    @NonNull String cod;
    @With transient boolean match;

    public DegreeLevel(String cod) {
        this.cod = cod;
    }

    public static DegreeLevel any() {
        return new DegreeLevel(ANY);
    }

    public static DegreeLevel underDiploma() {
        return new DegreeLevel(UNDER_DIPLOMA);
    }

    public static DegreeLevel diploma() {
        return new DegreeLevel(DIPLOMA);
    }

    public static DegreeLevel academic() {
        return new DegreeLevel("academic");
    }

    public static DegreeLevel bachelor() {
        return new DegreeLevel("bachelor");
    }

    public static DegreeLevel master() {
        return new DegreeLevel("master");
    }

    public static DegreeLevel phd() {
        return new DegreeLevel("phd");
    }

    /**
     * Blank input, any and unrecognised codes all give any(). The switch is case-sensitive, so
     * of("master") gives a master level but of("Master") gives any.
     */
    public static DegreeLevel of(String cod) {

        if(StringHelper.isBlank(cod))
            return any();

        switch(cod) {
            case UNDER_DIPLOMA : return underDiploma();
            case DIPLOMA : return diploma();
            case ACADEMIC : return academic();
            case BACHELOR : return bachelor();
            case MASTER : return master();
            case PHD : return phd();
            default:
                return any();
        }

    }

    public String getName() {
        // The code any and every unknown code share the default label, the same text
        // Experience.Unset shows.
        switch(cod) {
            case UNDER_DIPLOMA : return "زیر دیپلم";
            case DIPLOMA : return "دیپلم";
            case ACADEMIC : return "کاردانی";
            case BACHELOR : return "کارشناسی";
            case MASTER : return "کارشناسی ارشد";
            case PHD : return "دکترا";
            default:
                return "مهم نیست";
        }
    }

    public static List<DegreeLevel> allDegreeLevelsOptional() {
        // An anonymous ArrayList subclass is filled in an instance initializer. Each call builds
        // new instances, so a caller may change the list or its items without affecting others.
        return new ArrayList<DegreeLevel>() {{
            add(any());
            add(underDiploma());
            add(diploma());
            add(academic());
            add(bachelor());
            add(master());
            add(phd());
        }};
    }

    @Override
    public boolean areItemsTheSame(DiffItem other) {
        // other is cast without a check, so a DiffItem of another type throws ClassCastException.
        return StringHelper.equals(this.cod, ((DegreeLevel) other).getCod());
    }

    @Override
    public String getICod() {
        return cod;
    }

    @Override
    public String getIName() {
        return getName();
    }
}
