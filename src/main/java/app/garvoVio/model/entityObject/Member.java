/*
 * Represents a member with a name, an image URL and an optional User, parsed from JSON and exposed
 * to logo listings and the province picker through the interface getters. Instances are built with
 * the Lombok builder, whose set-prefixed aliases forward to the plain builder methods.
 */
package app.garvoVio.model.entityObject;

import android.text.TextUtils;

import app.garvoVio.listing.HasLogo;
import app.garvoVio.model.entityObject.user.User;
import app.util.JsonUtil;

import app.logging.Logger;

import com.tordeno.android.picker.ProvincePicker;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.json.JSONObject;
import org.parceler.Parcel;

@AllArgsConstructor
@Builder(builderClassName = "MemberBuilder")
@NoArgsConstructor
@Data
@ToString
@Parcel
public class Member implements HasLogo , ProvincePicker.ProvinceSelection {
    /**
     * Builder defaults make a built member start with empty strings rather than null for name and
     * image URL.
     */
    @Builder.Default
    String name = "";
    @Builder.Default
    String imageUrl = "";
    User user;

    /**
     * Lombok fills in the rest of the builder; these are the set-prefixed names some callers use.
     */
    public static class MemberBuilder {
        public MemberBuilder setName(String name) {
            return name(name);
        }

        public MemberBuilder setImageUrl(String imageUrl) {
            return imageUrl(imageUrl);
        }

        public MemberBuilder setUser(User user) {
            return user(user);
        }
    }

    public static Member fromJson(JSONObject o) {
        if(o == null) return null;
        final String n = JsonUtil.optString(o, "name");
        // A null or empty "name" rejects the whole object: an exception is logged and null is
        // returned, so callers must check for null.
        if(TextUtils.isEmpty(n)) {
            Logger.logException(new NullPointerException("Member's json string does not have 'name'"));
            return null;
        }

        final MemberBuilder builder = Member.builder();
        builder.name(n);
        builder.imageUrl(JsonUtil.optString(o, "img"));
        // The User is parsed from this same JSON object rather than from a nested key, so its
        // fields sit beside "name" and "img".
        builder.user(User.fromJson(o));
        return builder.build();
    }

    @Override
    public String getILogo() {
        return imageUrl;
    }

    @Override
    public String getCode() {
        // With a user, the code is the user's id; without one, it falls back to the member name.
        return user != null ? user.getId() : name ;
    }

    @Override
    public String getDes() {
        return name;
    }

    /**
     * Unlike getILogo, which returns this member's own imageUrl, this returns the user's image
     * URL, or null when there is no user.
     */
    @Override
    public String getLogo() {
        return user != null ? user.getImageUrl() : null;
    }
}
