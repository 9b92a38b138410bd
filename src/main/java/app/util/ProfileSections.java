/*
 * Builds the comma-separated list of profile section keys and holds a day-count text format.
 */
package app.util;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public final class ProfileSections {

    /**
     * Joins the sixteen keys in this order, giving basic,location,...,strength; a new list is
     * built on each call.
     */
    public static String getSectionKeys() {
        List<String> sections = new LinkedList<>();
        sections.add("basic");
        sections.add("location");
        sections.add("experiences");
        sections.add("skills");
        sections.add("schools");
        sections.add("languages");
        sections.add("description");
        sections.add("email");
        sections.add("mobile");
        sections.add("certifications");
        sections.add("courses");
        sections.add("projects");
        sections.add("publications");
        sections.add("scores");
        sections.add("recruit_setting");
        sections.add("strength");
        return TextUtils.join(",", sections);
    }

    /**
     * Format with one %d slot, filled with a day count through String.format.
     */
    public static String dayCountFormat = "%d روز پیش";

}
