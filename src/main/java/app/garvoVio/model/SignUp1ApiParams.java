/*
 * Request body for the first sign-up call: Lombok generates a builder and accessors, and Gson
 * writes each field under the lowercase key named in its annotation.
 */
package app.garvoVio.model;

import com.google.gson.annotations.SerializedName;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SignUp1ApiParams {

    /**
     * The JSON key is "fname", not the field name; lName likewise maps to "lname".
     */
    @SerializedName("fname")
    private String fName;

    @SerializedName("lname")
    private String lName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("password")
    private String password;

    @SerializedName("country")
    private String country;

    @SerializedName("province")
    private String province;

    @SerializedName("city")
    private String city;
}
