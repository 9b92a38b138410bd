/*
 * Realm-stored education entry with a code and a description, which can also be passed through a
 * Parcel. Its getters and setters go through the realmGet$ and realmSet$ methods instead of the
 * fields, so a Realm proxy subclass can override them to read and write the database. The
 * constructors inject the proxy context for the same reason.
 */
package app.garvoVio.model.entityObject;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.am;
import io.realm.internal.RealmObjectProxy;

import lombok.Data;

import org.parceler.Parcel;

@Parcel
@Data
public class Education extends RealmObject implements am {

    String cod;
    String des;

    public Education() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Education(String cod, String des) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$cod(cod);
        realmSet$des(des);
    }

    public String getCod() {
        return realmGet$cod();
    }

    public void setCod(String cod) {
        realmSet$cod(cod);
    }

    public String getDes() {
        return realmGet$des();
    }

    public void setDes(String des) {
        realmSet$des(des);
    }

    @Deprecated
    public static Education of(String cod) {
        // Null or empty cod gives null. Otherwise des is set to an empty string, not left null.
        if(TextUtils.isEmpty(cod))
            return null;

        Education education = new Education();
        education.setCod(cod);
        education.setDes("");

        return education;
    }

    @Override
    public String realmGet$cod() {
        return cod;
    }

    @Override
    public String realmGet$des() {
        return des;
    }

    @Override
    public void realmSet$cod(String cod) {
        this.cod = cod;
    }

    @Override
    public void realmSet$des(String des) {
        this.des = des;
    }
}
