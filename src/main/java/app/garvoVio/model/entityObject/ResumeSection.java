/*
 * Names one resume section by a fixed key and gives its display title. Instances come only from
 * the of... factories, each passing one key literal; getLabel() maps that key to a Persian
 * heading, and the visibility flag, true by default, is changed with setVisible(), which returns
 * the same instance for chaining, as in ofSkills().setVisible(false).
 */
package app.garvoVio.model.entityObject;

public class ResumeSection {
    private String key;
    /**
     * Marked transient, so Java serialization of this object leaves it out.
     */
    private transient boolean visible = true;

    /**
     * Private so the keys stay the eleven passed by the factories below, each of which getLabel()
     * covers.
     */
    private ResumeSection(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public boolean isVisible() {
        return visible;
    }

    public ResumeSection setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Keys not listed fall through the empty default to the final return of an empty string.
     */
    public String getLabel() {
        switch (key) {
            case "recruit_setting":
                return "شرایط استخدامی";
            case "schools":
                return "تحصیلات";
            case "skills":
                return "مهارت‌ها";
            case "languages":
                return "زبان‌ها";
            case "certifications":
                return "مدارک و گواهینامه‌ها";
            case "courses":
                return "دوره‌های آموزشی";
            case "experiences":
                return "تجربه‌های کاری";
            case "projects":
                return "پروژه‌ها";
            case "publications":
                return "مقالات، زورنال‌ها و کتاب‌ها";
            case "scores":
                return "آزمون‌ها";
            case "description":
                return "توضیحات";
            default:

        }
        return "";
    }

    public static ResumeSection ofRecruitSetting() {
        return new ResumeSection("recruit_setting");
    }

    public static ResumeSection ofSchools() {
        return new ResumeSection("schools");
    }

    public static ResumeSection ofSkills() {
        return new ResumeSection("skills");
    }

    public static ResumeSection ofLanguages() {
        return new ResumeSection("languages");
    }

    public static ResumeSection ofCertifications() {
        return new ResumeSection("certifications");
    }

    public static ResumeSection ofCourses() {
        return new ResumeSection("courses");
    }

    public static ResumeSection ofExperiences() {
        return new ResumeSection("experiences");
    }

    public static ResumeSection ofProjects() {
        return new ResumeSection("projects");
    }

    public static ResumeSection ofPublications() {
        return new ResumeSection("publications");
    }

    public static ResumeSection ofScores() {
        return new ResumeSection("scores");
    }

    public static ResumeSection ofDescription() {
        return new ResumeSection("description");
    }
}
