/*
 * Alumni maps one JSON record about a school or university and its alumni users onto an object
 * with read-only getters and value equality. fromJson turns the org.json object back into text and
 * lets Gson fill each field by its serialized name. Custom adapters handle the education degree
 * and primitive booleans.
 */
package app.garvoVio.model;

import app.garvoVio.model.entityObject.Education;
import app.util.gson.BooleanTypeAdapter;
import app.util.gson.EducationTypeAdapter;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.json.JSONObject;

@Getter
@EqualsAndHashCode
@ToString
public class Alumni {

  /**
   * The JSON key "degree" is read through EducationTypeAdapter instead of Gson's default
   * reflection.
   */
  @SerializedName(value = "degree")
  private Education education;

  @SerializedName(value = "field_name")
  private String fieldName;

  @SerializedName(value = "logo")
  private String logoUrl;

  @SerializedName(value = "name")
  private String name;

  @SerializedName(value = "name_en")
  private String englishName;

  /**
   * This field is a primitive boolean, so the BooleanTypeAdapter registered in fromJson decides
   * how the JSON value becomes true or false; an absent key leaves it false.
   */
  @SerializedName(value = "school_verified")
  private boolean schoolVerificationState;

  @SerializedName(value = "type")
  private String type;

  @SerializedName(value = "uni_type")
  private String universityType;

  @SerializedName(value = "website")
  private String websiteUrl;

  @SerializedName(value = "alumni")
  private List<AlumniUser> userList;

  /**
   * Parse an alumni object from json data
   *
   * @param jsonObject The json data, contains the required info object to parse the alumni
   * @return The alumni object parsed, or null when jsonObject is null
   */
  public static Alumni fromJson(final JSONObject jsonObject){
    if (jsonObject == null) {
      return null;
    }
    // The object makes a round trip through JSON text so that Gson, not org.json, does the
    // mapping, and each call builds a fresh Gson instance with the two adapters.
    return new GsonBuilder()
        .registerTypeAdapter(Education.class, new EducationTypeAdapter())
        .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
        .disableHtmlEscaping().create()
        .fromJson(jsonObject.toString(), Alumni.class);
  }

  /**
   * Returns the same list as Lombok's getUserList, but under the name of the JSON key "alumni".
   */
  public List<AlumniUser> getAlumni() {
    return userList;
  }
}
