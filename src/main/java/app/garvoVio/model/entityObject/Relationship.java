/*
 * Stores a relationship status, kept in Realm, as a code string, with factories for the two known
 * codes and a check that ignores case.
 */
package app.garvoVio.model.entityObject;

import android.text.TextUtils;

import io.realm.RealmObject;

import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;
import org.parceler.Parcel;

@Parcel
@lombok.Data
@EqualsAndHashCode(callSuper = false)
public class Relationship extends RealmObject {

    public static final String MARRIED = "married";
    public static final String SINGLE = "single";

    String cod;

    public Relationship() {
    }

    public Relationship(String cod) {
        this.cod = cod;
    }

    /**
     * Codes are compared ignoring case, so "Married" matches "married"; newItem must be non-null.
     */
    public boolean areContentsTheSame(Relationship newItem) {
        return StringUtils.compareIgnoreCase(this.cod, newItem.getCod()) == 0;
    }

    public static Relationship married() {
        return new Relationship(MARRIED);
    }

    public static Relationship single() {
        return new Relationship(SINGLE);
    }

    /**
     * Matching here is exact and case-sensitive: "married" gives a new married instance, while
     * "Married", null or "" give null.
     */
    public static Relationship of(String value) {
        if (TextUtils.isEmpty(value)) return null;

        if (MARRIED.contentEquals(value))
            return married();

        if (SINGLE.contentEquals(value))
            return single();

        return null;
    }
}
