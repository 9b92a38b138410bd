/*
 * Realm-stored email address with a YesNo verification flag. It is built from JSON, from user
 * input or through the constructors. Every constructor sets verified to NO before any given value
 * replaces it, and the accessors go through realmGet$ and realmSet$ so a Realm proxy can override
 * them. fromJson and parseEmail are the validating entry points: fromJson returns null when the
 * email key is empty, and parseEmail throws on malformed or look-alike addresses.
 */
package app.garvoVio.model.entityObject;

import android.text.TextUtils;
import android.util.Patterns;

import io.realm.RealmObject;
import io.realm.ao;
import io.realm.internal.RealmObjectProxy;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.parceler.Parcel;

import app.util.JsonUtil;

@Parcel
@Data
public class Email extends RealmObject implements ao {

    String email;
    YesNo verified;

    public Email() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$verified(YesNo.NO());
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public YesNo getVerified() {
        return realmGet$verified();
    }

    public boolean isVerified() {
        // The YesNo type is compared with "yes" ignoring case, so "YES" counts as verified. A null
        // verified object throws NullPointerException.
        return StringUtils.compareIgnoreCase(realmGet$verified().getType(), "yes") == 0;
    }

    public void setVerified(boolean verified) {
        realmSet$verified(verified ? YesNo.YES() : YesNo.NO());
    }

    public void setVerified(YesNo verified) {
        realmSet$verified(verified);
    }

    public Email(String email) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$verified(YesNo.NO());
        realmSet$email(email);
        realmSet$verified(YesNo.NO());
    }

    public Email(String email, String verified) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$verified(YesNo.NO());
        realmSet$email(email);
        realmSet$verified(new YesNo(verified));
    }

    public Email(String email, YesNo verified) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$verified(YesNo.NO());
        realmSet$email(email);
        realmSet$verified(verified);
    }

    /**
     * userName is another name for the email field, so reading or writing it uses the same value.
     */
    public String getUserName() {
        return realmGet$email();
    }

    public void setUserName(String userName) {
        realmSet$email(userName);
    }

    public static Email fromJson(JSONObject json) {
        if(json == null)
            return null;

        Email email = new Email();

        // A missing or empty email key makes the whole result null, even when verified is present.
        String e = JsonUtil.optString(json, "email");
        if(TextUtils.isEmpty(e)) {
            return null;
        }else
            email.setEmail(e);

        email.setVerified(YesNo.of(JsonUtil.optString(json, "verified")));

        return email;
    }

    public static Email parseEmail(String email) throws Exception {
        email = email.trim().toLowerCase();

        // An address that passes the Android pattern is still rejected if it starts with www or
        // contains one of the listed misspelled domains. Each case throws a plain Exception with
        // its own message.
        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            throw new Exception("email pattern is incorrect");
        else if(email.isEmpty() || email.startsWith("www") || email.contains("@gmeil") || email.contains("@jmail") ||
                email.contains("@jmeil") || email.contains("@gmeyl") || email.contains("@gmayl")) {
            throw new Exception("email is fake");
        }

        Email emailModel = new Email(email);
        return emailModel;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public YesNo realmGet$verified() {
        return verified;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$verified(YesNo verified) {
        this.verified = verified;
    }

}
