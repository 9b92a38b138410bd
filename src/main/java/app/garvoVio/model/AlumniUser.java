/*
 * Holds one alumni entry that Gson fills by reflection, each field taking the JSON key named in
 * its SerializedName annotation; Lombok adds getters, equals, hashCode and toString but no
 * setters.
 */
package app.garvoVio.model;

import app.garvoVio.model.entityObject.user.UserRelation;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class AlumniUser {

    @SerializedName("fname")
    private String fName;
    @SerializedName("lname")
    private String lName;
    @SerializedName("name")
    private String name;
    /**
     * Primitive fields such as hasImage, sameField, same_year and score stay false or 0 when their
     * key is missing from the JSON.
     */
    @SerializedName("has_image")
    private boolean hasImage;
    @SerializedName("headline")
    private String headline;
    @SerializedName("id")
    private String id;
    @SerializedName("img")
    private String img;
    @SerializedName("img_thum")
    private String imgThumb;
    @SerializedName("relation")
    private UserRelation relation;
    @SerializedName("same_field")
    private boolean sameField;
    @SerializedName("same_year")
    private boolean same_year;
    @SerializedName("school_headline")
    private String schoolHeadline;
    @SerializedName("score")
    private int score;
    @SerializedName("year")
    private String year;

}
