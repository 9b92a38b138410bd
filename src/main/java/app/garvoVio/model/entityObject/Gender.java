/*
 * Realm-stored gender value with a code and a name, plus factories that map any input code to one
 * of male, female or any. The constructors and the parcel wrapper reach the fields through the
 * realmGet$/realmSet$ accessors. getName builds its label from the code and does not return the
 * stored name field.
 */
package app.garvoVio.model.entityObject;

import app.util.StringHelper;

import io.realm.RealmObject;
import io.realm.aq;

import org.parceler.Parcel;

@Parcel
@lombok.Data
public class Gender extends RealmObject implements aq {
    String cod;
    String name;
    /**
     * Marked transient, so Java serialization skips it. The parcel wrapper does not write it
     * either.
     */
    transient boolean match;

    Gender(String cod, String name, boolean match) {
        realmSet$cod(cod);
        realmSet$name(name);
        this.match = match;
    }

    public Gender() {
    }

    /**
     * Returns this same instance when the flag already has the requested value. Otherwise it
     * returns a new Gender that copies the code and name with the new flag, so the receiver is
     * never changed.
     */
    public Gender withMatch(boolean value) {
        return this.match != value ? new Gender(
                this.realmGet$cod(),
                this.realmGet$name(),
                value
        ) :
                this;

    }

    private Gender(String male) {
        realmSet$cod(male);
    }

    public static Gender male() {
        return new Gender("male");
    }
    public static Gender any() {
        return new Gender("any");
    }
    public static Gender female() {
        return new Gender("female");
    }

    /**
     * An empty or unrecognized code falls back to any. For example, "Male" returns any, because
     * the switch compares case-sensitively.
     */
    public static Gender of(String code) {
        if (StringHelper.isEmpty(code)) return any();
        switch (code) {
            case "male":
                return male();
            case "female":
                return female();
            default:
                return any();

        }
    }

    public static final String FEMALE = "female";
    public static final String MALE = "male";
    public static final String ANY = "any";

    /**
     * Ignores the stored name and returns a fixed label chosen by code. Any code other than male
     * or female gets the third label.
     */
    public String getName() {
        String code = this.realmGet$cod();
        switch (code) {
            case MALE:
                return "مرد";
            case FEMALE:
                return "زن";
            default:
                return "مهم نیست";
        }
    }

    @Override
    public String realmGet$cod() {
        return cod;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$cod(String cod) {
        this.cod = cod;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
