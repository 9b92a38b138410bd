/*
 * Stores a yes-or-no answer as the text yes or no in a Realm-backed object, with factories for
 * each answer and for parsing text.
 */
package app.garvoVio.model.entityObject;

import app.util.AppUtils;

import io.realm.RealmObject;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.parceler.Parcel;

@Data
@Parcel
@AllArgsConstructor
@NoArgsConstructor
@Accessors(prefix = {"", "is", "get", "set"})
public class YesNo extends RealmObject {
    public static final String YES = "yes";
    public static final String NO = "no";

    String type;

    public String getType() {
        return type;
    }

    // Only the exact lowercase yes is kept; anything else, including values AppUtils.isEmptyValue
    // flags, is stored as no.
    public void setType(String type) {
        if (!AppUtils.isEmptyValue((Object) type) && type.equals(YES))
            this.type = YES;
        else this.type = NO;
    }

    public static YesNo YES() {
        return new YesNo(YES);
    }

    public static YesNo NO() {
        return new YesNo(NO);
    }

    // Unlike setType, this match ignores case, so YES gives a yes instance, while null or any
    // other text gives no.
    public static YesNo of(String type) {
        return YES.equalsIgnoreCase(type) ? YES() : NO();
    }
}
