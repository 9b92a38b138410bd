/*
 * Models a user as a Realm object keyed by id, with Lombok supplying the builder, the private
 * all-args constructor, equals and the accessors not written here, and Parceler handling transfer
 * through parcels. fromJson maps a JSON object onto the builder and delegates nested parts such as
 * email, address and relation to their own parsers. The rest adapts the user to list diffing and
 * display: identity checks compare ids, content checks use the generated equals, and the display
 * getters expose id, name, headline and image URL to the listing interfaces.
 */
package app.garvoVio.model.entityObject.user;

import io.realm.annotations.PrimaryKey;
import app.garvoVio.listing.DiffItem;
import app.garvoVio.listing.HasLogo;
import app.garvoVio.listing.ProfileRecord;
import app.garvoVio.model.entityObject.Address;
import app.garvoVio.model.entityObject.Education;
import app.garvoVio.model.entityObject.Email;
import app.garvoVio.model.entityObject.Gender;
import app.garvoVio.model.entityObject.MilitaryService;
import app.garvoVio.model.entityObject.Mobile;
import app.garvoVio.model.entityObject.Relationship;
import app.util.AppUtils;
import app.util.JsonUtil;

import com.tordeno.android.d.g;

import io.realm.RealmObject;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
@Builder(toBuilder = true, setterPrefix = "with")
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@Data
public class User extends RealmObject implements DiffItem, ProfileRecord, HasLogo, g.a_2 {
    /**
     * Realm primary key; it is also the value the diffing methods compare and the value returned
     * by getCode and getINum.
     */
    @PrimaryKey
    String id;
    String firstName;
    String lastName;
    String name;
    Email email;
    String password;
    Mobile mobile;
    Gender gender;
    Education education;
    Address address;
    int signUpStep;
    String headline;
    String imageUrl;
    String imageThumbnailUrl;
    UserRelation relation;
    MilitaryService militaryService;
    String disability;
    String disabilityDescription;
    Relationship relationship;
    String birthDate;
    String religion;
    String nationalCode;
    String idCode;
    String description;
    int connections;
    boolean inPrivate;

    /**
     * Public no-arg constructor, required by Realm and used by the parcel reader, which then fills
     * the fields directly.
     */
    public User() {
    }

    // Placeholder user that only carries a display name.
    public User(String name) {
        // The id is the literal text "null", not a null reference, so two such placeholders match
        // each other in areItemsTheSame, but a placeholder does not match a user whose id is null.
        this.id  = "null";
        this.name = name;
    }

    public static User fromJson(JSONObject object){
        UserBuilder builder=builder();
        builder.withId(JsonUtil.optString(object,"id"));
        builder.withFirstName(JsonUtil.optString(object,"fname"));
        builder.withLastName(JsonUtil.optString(object,"lname"));
        builder.withName(JsonUtil.optString(object,"name"));
        builder.withHeadline(JsonUtil.optString(object,"headline"));
        // Email and address are parsed from the top-level object itself, while relation below
        // reads the nested "relation" object.
        builder.withEmail(Email.fromJson(object));
        builder.withImageUrl(JsonUtil.optString(object,"img"));
        builder.withImageThumbnailUrl(JsonUtil.optString(object,"img_thum"));
        builder.withConnections(JsonUtil.optInt(object,"connections"));
        builder.withRelation(UserRelation.fromJson(JsonUtil.optJSONObject(object,"relation")));
        // Only an integer 1 under "private" marks the user as private; any other value gives
        // false.
        builder.withInPrivate(JsonUtil.optInt(object,"private")==1);
        builder.withAddress(Address.fromJson(object));
        builder.withDisability(JsonUtil.optString(object,"disability"));
        builder.withDisabilityDescription(JsonUtil.optString(object,"disability_description"));
        builder.withMilitaryService(MilitaryService.of(JsonUtil.optString(object,"military_service")));
        builder.withRelationship(Relationship.of(JsonUtil.optString(object,"relationship")));
        builder.withBirthDate(JsonUtil.optString(object,"birthdate"));
        builder.withReligion(JsonUtil.optString(object,"religion"));
        builder.withNationalCode(JsonUtil.optString(object,"national_code"));
        builder.withIdCode(JsonUtil.optString(object,"id_code"));
        builder.withGender(Gender.of(JsonUtil.optString(object,"gender")));
        return builder.build();
    }

    public void setName(String name) {
        this.name = AppUtils.firstNonEmpty(name, null);
    }

    public void setPassword(String password) {
        this.password = AppUtils.firstNonEmpty(password, null);
    }

    /**
     * A null headline is returned as "", so display code gets a non-null string even while the
     * field stays null.
     */
    public String getHeadline() {
        return headline == null ? "" : headline;
    }

    public void setHeadline(String headline) {
        this.headline = AppUtils.firstNonEmpty(headline, null);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = AppUtils.firstNonEmpty(imageUrl, null);
    }

    /**
     * Ids are compared ignoring case, so "AB" and "ab" count as the same item; a null other
     * matches only when this id is also null.
     */
    public boolean areItemsTheSame(User other) {
        return other != null ?
                StringUtils.compareIgnoreCase(other.getId(), this.id) == 0
                :
                this.id == null;
    }

    public boolean areContentsTheSame(User other) {
        return equals(other);
    }

    /**
     * Two nulls match and a null receiver never matches a user; otherwise the instance method
     * decides, including its null-id rule.
     */
    public static boolean areItemsTheSame(User that, User other) {
        return that == null ? other == null : that.areItemsTheSame(other);
    }

    public static boolean areContentsTheSame(User that, User other) {
        return that == null ? other == null : that.areContentsTheSame(other);
    }

    @Override
    public boolean areItemsTheSame(DiffItem item) {
        // Unlike the User overload, this check is case-sensitive and rejects items that are not a
        // User, so "AB" and "ab" differ here, while two null ids match.
        return item instanceof User
                &&
                StringUtils.equals(((User) item).getId(), id);
    }

    @Override
    public String getILogo() {
        return imageUrl;
    }

    @Override
    public String getCode() {
        return id;
    }

    @Override
    public String getDes() {
        // A blank name falls back to the email address and then to "": a name of "  " with a null
        // email gives "".
        return StringUtils.defaultIfBlank(this.name, email==null?"":StringUtils.defaultString(email.getEmail(),""));
    }

    @Override
    public String getLogo() {
        // Reads through getImageUrl, whereas getILogo returns the field directly.
        return getImageUrl();
    }

    @Override
    public String getINum() {
        return id;
    }

    @Override
    public String getISubTitle() {
        return headline;
    }

    @Override
    public String getITitle() {
        return name;
    }
}
