/*
 * Holds a phone number and its verified flag as a stored Realm object, built either from JSON
 * through fromJson or from user input through parse. Both paths normalize the number so it starts
 * with a leading zero. parse also checks the number against the platform PHONE pattern and an
 * eleven-digit form starting with 09. It throws ValidationException when a check fails and marks
 * the result as not verified. Field access goes through the realmGet$ and realmSet$ methods.
 */
package app.garvoVio.model.entityObject;

import android.util.Patterns;

import io.realm.RealmObject;
import io.realm.ay;
import io.realm.internal.RealmObjectProxy;

import java.util.regex.Pattern;

import app.c.mobile.ValidationException;
import app.util.JsonUtil;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@EqualsAndHashCode
@ToString
public class Mobile extends RealmObject implements ay {

    String number;

    YesNo verified;

    public Mobile() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Lombok generates the builder from this constructor, and fromJson builds through it.
     */
    @Builder
    public Mobile(String number, YesNo verified) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$number(number);
        realmSet$verified(verified);
    }

    public String getNumber() {
        return realmGet$number();
    }

    public void setNumber(String number) {
        realmSet$number(number);
    }

    public YesNo getVerified() {
        return realmGet$verified();
    }

    /**
     * Returns null for a null object or a blank "mobile" value. The "verified" text is mapped to a
     * YesNo by YesNo.of.
     */
    public static Mobile fromJson(JSONObject mobileJson) {
        if (mobileJson == null)
            return null;

        String number = JsonUtil.optString(mobileJson, "mobile");
        if (StringUtils.isBlank(number)) {
            return null;
        }
        YesNo verified = YesNo.of(JsonUtil.optString(mobileJson, "verified"));
        return Mobile.builder()
                .number(normalizeNumber(number))
                .verified(verified)
                .build();
    }

    /**
     * userName is another name for number, and both the getter and the setter use the same field.
     */
    public String getUserName() {
        return realmGet$number();
    }

    public void setUserName(String userName) {
        realmSet$number(userName);

    }

    /**
     * The comparison ignores case, so "YES" and "Yes" count as verified and any other type does
     * not.
     */
    public boolean isVerified() {
        return StringUtils.compareIgnoreCase(
                realmGet$verified().getType(),
                "yes"
        ) == 0;
    }

    public void setVerified(boolean verified) {
        realmSet$verified(verified ? new YesNo("yes") : new YesNo("no"));
    }

    /**
     * Blank input returns null instead of throwing. Example: " 9121234567 " trims to 9121234567
     * and gains a leading zero to become 09121234567. That is 11 characters, so it passes the
     * length and PHONE checks and then matches ^(09)[0-9]{9}$. By contrast, "02112345678" passes
     * the first check but fails the 09 rule.
     */
    public static Mobile parse(String number) throws ValidationException {
        if (StringUtils.isBlank(number)) {
            return null;
        }
        final String numberString = normalizeNumber(number);
        final Pattern validMobileNumber = Patterns.PHONE;

        // Fails first when the normalized text is shorter than 10 characters or is rejected by the
        // platform phone pattern.
        if (numberString.length() < 10 || !validMobileNumber.matcher(numberString).matches()) {
            throw ValidationException.create();
        }

        if (!Pattern.compile("^(09)[0-9]{9}$").matcher(numberString).matches()) {
            throw ValidationException.create();
        }

        return new Mobile(numberString, YesNo.NO());
    }

    /**
     * Adds one "0" only when none leads, so "0912..." is returned trimmed but otherwise unchanged.
     */
    private static String normalizeNumber(String number) {
        String trim = number.trim();
        if (!trim.startsWith("0")) {
            trim = "0" + trim;
        }
        return trim;
    }

    /**
     * Applies the same normalization as normalizeNumber to the stored number without changing the
     * stored value.
     */
    public String stringgetNormalizedNumber() {
        if (!realmGet$number().trim().startsWith("0")) {
            return "0" + realmGet$number().trim();
        }
        return realmGet$number().trim();
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public YesNo realmGet$verified() {
        return verified;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }

    @Override
    public void realmSet$verified(YesNo verified) {
        this.verified = verified;
    }
}
