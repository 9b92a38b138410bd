/*
 * Holds the download options chosen for a resume and turns them into the string form parameters
 * sent with the download request. toMap encodes the colour, the photo flag and the font flag, then
 * joins the section keys in list order. The nested builder adds aliases so callers can set fields
 * as sections, withPhoto and nastalighFont.
 */
package app.view.resumeList;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.garvoVio.model.entityObject.ResumeSection;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@Builder
public class DownloadResumeParam {
    /**
     * Packed colour int; only the low 24 bits reach the request, e.g. 0xFF3366CC is sent as
     * "#3366CC".
     */
    int color;
    boolean printImage;
    boolean useNastaliq;
    LinkedList<ResumeSection> fields;

    public Map<String, String> toMap() {
        Map<String, String> map = new WeakHashMap<>();
        // color as "#RRGGBB", alpha dropped
        map.put("color", String.format("#%06X", 0xFFFFFF & color));
        map.put("image", printImage ? "image" : "none");
        // The key is put in both cases: "1" when on and an empty string when off.
        map.put("nastaliq", useNastaliq ? "1" : "");
        List<String> fieldKeys = new LinkedList<>();
        // Keys keep the list's order, e.g. sections keyed a, b, c are sent as "a,b,c"; an empty
        // list gives an empty string.
        for (ResumeSection section : fields)
            fieldKeys.add(section.getKey());
        map.put("fields", StringUtils.join(fieldKeys, ","));
        return map;
    }

    /**
     * The settings sheet names the builder steps after what they choose: sections, photo, font.
     */
    public static class DownloadResumeParamBuilder {

        public DownloadResumeParamBuilder sections(LinkedList<ResumeSection> sections) {
            return fields(sections);
        }

        public DownloadResumeParamBuilder withPhoto(boolean withPhoto) {
            return printImage(withPhoto);
        }

        public DownloadResumeParamBuilder nastalighFont(boolean nastalighFont) {
            return useNastaliq(nastalighFont);
        }
    }
}
