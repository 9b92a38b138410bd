/*
 * Represents one test or exam score on a resume and presents it through the ResumeItem accessors.
 * Lombok generates getters, equals, hashCode, toString and a builder; the all-args constructor is
 * private, so instances come from the builder or fromJson(), which reads id, name, score_date,
 * score and description from a JSONObject. Title is the name, subtitle the labelled result, and to
 * date, endorsers and logo are null.
 */
package app.garvoVio.model.entityObject;

import app.garvoVio.listing.HasLogo;
import app.util.JsonUtil;
import app.util.StringHelper;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.json.JSONObject;

@Getter
@EqualsAndHashCode
@ToString
@Builder
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
public class Score implements ResumeItem {
    private int id;
    private String name;
    private MyDate date;
    private String result;
    private String description;

    /**
     * Lombok fills in the rest of the builder; these are the set-prefixed names some callers use.
     */
    public static class ScoreBuilder {
        public ScoreBuilder setId(int id) {
            return id(id);
        }

        public ScoreBuilder setName(String name) {
            return name(name);
        }

        public ScoreBuilder setResult(String result) {
            return result(result);
        }

        public ScoreBuilder setDate(MyDate date) {
            return date(date);
        }

        public ScoreBuilder setDescription(String description) {
            return description(description);
        }
    }

    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public String getSubTitle() {
        // A blank result gives null rather than a bare label; otherwise the fixed score label
        // prefix is followed by the result text.
        return StringHelper.isBlank(result) ? null : "نتیجه آزمون :" + result;
    }

    @Override
    public String getFromDate() {
        // A missing date gives null instead of calling getHumanDate().
        return date == null ? null : date.getHumanDate();
    }

    @Override
    public String getToDate() {
        return null;
    }

    @Override
    public int getIID() {
        return id;
    }

    @Override
    public List<? extends HasLogo> getEndorsers() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    /**
     * A null object returns null; the score_date text is handed to MyDate.of() and the score key
     * fills the result field.
     */
    public static Score fromJson(JSONObject raw) {
        if (raw == null) {
            return null;
        }
        ScoreBuilder builder = builder();
        builder.id(JsonUtil.optInt(raw, "id"))
                .name(JsonUtil.optString(raw, "name"))
                .date(MyDate.of(JsonUtil.optString(raw, "score_date")))
                .result(JsonUtil.optString(raw, "score"))
                .description(JsonUtil.optString(raw, "description"));
        return builder.build();
    }
}
