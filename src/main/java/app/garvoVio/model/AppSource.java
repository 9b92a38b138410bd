/*
 * Holds a source's title, link and image URL. fromJson serialises the JSONObject to text and lets
 * Gson bind the keys name, url and image to those fields; keys that are absent leave the matching
 * field null.
 */
package app.garvoVio.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;
import org.parceler.Parcel;

import lombok.Data;

@Parcel
@Data
public class AppSource {

    @SerializedName("name")
    String title;
    @SerializedName("url")
    String url;
    @SerializedName("image")
    String imageUrl;

    public static AppSource fromJson(JSONObject jsonObject) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.fromJson(jsonObject.toString(), AppSource.class);
    }

}
