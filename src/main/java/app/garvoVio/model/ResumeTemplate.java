/*
 * A resume template record that can be built from a server JSON object and passed between Android
 * components through Parceler.
 */
package app.garvoVio.model;

import app.util.JsonUtil;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONObject;
import org.parceler.Parcel;

@Data
@Parcel
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ResumeTemplate {
    // Package-private so the generated Parcelable can read and write them directly
    String id;
    String name;
    String imageUrl;
    String imageUrlThumbnail;
    String downloadUrl;
    int active;
    int downloadCount;

    /**
     * Maps JSON keys onto fields where the names differ: "img" to imageUrl, "img_thum" to
     * imageUrlThumbnail, "downloads" to downloadCount and "download_url" to downloadUrl. Values
     * for missing keys are whatever JsonUtil's opt helpers return.
     */
    public static ResumeTemplate fromJson(JSONObject obj) {
        return ResumeTemplate.builder()
                .id(JsonUtil.optString(obj, "id"))
                .name(JsonUtil.optString(obj, "name"))
                .active(JsonUtil.optInt(obj, "active"))
                .imageUrl(JsonUtil.optString(obj, "img"))
                .imageUrlThumbnail(JsonUtil.optString(obj, "img_thum"))
                .downloadCount(JsonUtil.optInt(obj, "downloads"))
                .downloadUrl(JsonUtil.optString(obj, "download_url"))
                .build();
    }
}
