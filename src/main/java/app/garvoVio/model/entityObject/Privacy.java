/*
 * Describes a privacy level as a code and a display name, with the three known codes as string
 * constants. AllPrivacy maps each code to its Privacy.
 */
package app.garvoVio.model.entityObject;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.parceler.Parcel;

@EqualsAndHashCode
@Parcel(Parcel.Serialization.FIELD)
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class Privacy {

    public static final String PUBLIC = "public";
    public static final String MEMBERS = "members";
    public static final String PRIVATE = "private";

    @Getter @Setter String cod, name;

    /**
     * An anonymous LinkedHashMap subclass fills itself in an instance initializer, so iteration
     * follows insertion order: public, members, private. The constructor takes cod first and name
     * second, following field declaration order, so each entry's key equals its own cod.
     */
    public static final Map<String, Privacy> AllPrivacy = new LinkedHashMap<String, Privacy>(){
        {
            put(PUBLIC, new Privacy(PUBLIC, "عمومی"));
            put(MEMBERS, new Privacy(MEMBERS, "داخل شبکه"));
            put(PRIVATE, new Privacy(PRIVATE, "خصوصی"));
        }
    };

}
