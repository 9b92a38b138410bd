/*
 * Describes an app version number, a force-update flag and a list of AppSource entries, decoded
 * from JSON by Gson through fromJson.
 */
package app.garvoVio.model;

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
public class AppVersionModel {

    @SerializedName("app_version")
    private int appVersion;
    @SerializedName("force_update")
    private boolean forceUpdate;
    @SerializedName("sources")
    private List<AppSource> sources;

    /**
     * Writes the JSONObject back out as text and lets Gson map that text onto the fields; a null
     * argument throws NullPointerException.
     */
    public static AppVersionModel fromJson(JSONObject jsonObject) {
        return new GsonBuilder().disableHtmlEscaping().create().fromJson(jsonObject.toString(), AppVersionModel.class);
    }
}
