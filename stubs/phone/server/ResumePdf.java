// Stand-in server: renders a member's résumé as a PDF (Apache PDFBox) from the stored profile with the options the app chose.
package server;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One A4 page: the member's name, headline and contacts, then each chosen section in the chosen
 * order. The colour paints the template's accent (a header band, a side bar or rules), the photo
 * option a photo frame, the font option the face of the text (the machine has no Nastaliq face, so
 * that choice takes the app's IRANYekan face). The options are also written in the document's
 * keywords. Lines are right-aligned and written in visual order (java.text.Bidi), so they read back
 * in logical order; Persian letters are not joined (PDFBox does no shaping).
 */
public final class ResumePdf {

    /** Template id and name. */
    static final String[][] TEMPLATES = {{"classic", "کلاسیک"}, {"modern", "مدرن"}, {"simple", "ساده"}};

    /** Section keys the app sends, with their headings. */
    static final Map<String, String> SECTIONS = new LinkedHashMap<>();

    static {
        SECTIONS.put("recruit_setting", "شرایط استخدامی");
        SECTIONS.put("experiences", "تجربه‌های کاری");
        SECTIONS.put("schools", "تحصیلات");
        SECTIONS.put("skills", "مهارت‌ها");
        SECTIONS.put("languages", "زبان‌ها");
        SECTIONS.put("certifications", "مدارک و گواهینامه‌ها");
        SECTIONS.put("courses", "دوره‌های آموزشی");
        SECTIONS.put("projects", "پروژه‌ها");
        SECTIONS.put("publications", "مقالات، ژورنال‌ها و کتاب‌ها");
        SECTIONS.put("scores", "آزمون‌ها");
        SECTIONS.put("description", "توضیحات");
    }

    private static final Map<String, String> CONTRACT_NAMES = new LinkedHashMap<>();

    static {
        CONTRACT_NAMES.put("full", "تمام وقت");
        CONTRACT_NAMES.put("part", "پاره وقت");
        CONTRACT_NAMES.put("contract", "قراردادی");
        CONTRACT_NAMES.put("temporary", "موقت");
        CONTRACT_NAMES.put("internship", "کارآموزی");
        CONTRACT_NAMES.put("commission", "پورسانتی");
    }

    /** What the app asked for. */
    public static final class Options {
        final String template;
        final String color;
        final boolean photo;
        final boolean nastaliq;
        final List<String> fields;

        Options(String template, String color, boolean photo, boolean nastaliq, List<String> fields) {
            this.template = template;
            this.color = color.toUpperCase();
            this.photo = photo;
            this.nastaliq = nastaliq;
            this.fields = Collections.unmodifiableList(new ArrayList<>(fields));
        }

        @Override
        public String toString() {
            return "template=" + template + "; color=" + color + "; photo=" + (photo ? "yes" : "no")
                    + "; font=" + (nastaliq ? "nastaliq" : "regular") + "; fields=" + String.join(",", fields);
        }
    }

    private static final float MARGIN = 48;

    private ResumePdf() {
    }

    static String[] template(String id) {
        for (String[] template : TEMPLATES) {
            if (template[0].equals(id)) {
                return template;
            }
        }
        return null;
    }

    static byte[] render(Exchange ex, Account user, Options options) throws Exception {
        try (PDDocument doc = new PDDocument()) {
            PDType0Font font = PDType0Font.load(doc, Jobs.file(Paths.get("src", "main", "assets", "fonts",
                    options.nastaliq ? "IRANYekanMobileBold.ttf" : "IRANSansMobile.ttf")).toFile());
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            float width = page.getMediaBox().getWidth();
            float height = page.getMediaBox().getHeight();
            int rgb = Integer.parseInt(options.color.substring(1), 16);
            float r = ((rgb >> 16) & 0xff) / 255f;
            float g = ((rgb >> 8) & 0xff) / 255f;
            float b = (rgb & 0xff) / 255f;

            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                Writer writer = new Writer(cs, font, width);
                cs.setNonStrokingColor(r, g, b);
                cs.setStrokingColor(r, g, b);
                switch (options.template) {
                    case "modern":
                        cs.addRect(width - 16, 0, 16, height);
                        cs.fill();
                        break;
                    case "simple":
                        cs.setLineWidth(2);
                        cs.moveTo(MARGIN, height - 120);
                        cs.lineTo(width - MARGIN, height - 120);
                        cs.stroke();
                        break;
                    default:
                        cs.addRect(0, height - 110, width, 110);
                        cs.fill();
                }
                if (options.photo) {
                    cs.setLineWidth(2);
                    cs.addRect(MARGIN, height - 100, 72, 84);
                    cs.stroke();
                    writer.at(MARGIN + 14, height - 62, 10, user.image.isEmpty() ? "بدون عکس" : "عکس");
                }

                boolean onColour = options.template.equals("classic");
                cs.setNonStrokingColor(onColour ? 1f : 0f, onColour ? 1f : 0f, onColour ? 1f : 0f);
                writer.y = height - 50;
                writer.line(20, user.name());
                writer.line(12, user.headline);
                cs.setNonStrokingColor(0.1f, 0.1f, 0.1f);
                writer.y = height - 140;
                List<String> contacts = new ArrayList<>();
                contacts.add(user.email);
                contacts.add(user.mobile);
                Locations.Place city = ex.locations().city(user.cityId);
                if (city != null) {
                    contacts.add(city.parent.name + " - " + city.name);
                }
                writer.line(10, String.join("  |  ", contacts));
                writer.y -= 10;

                for (String key : options.fields) {
                    cs.setNonStrokingColor(r, g, b);
                    writer.line(14, SECTIONS.get(key));
                    cs.setNonStrokingColor(0.1f, 0.1f, 0.1f);
                    List<String> lines = sectionLines(ex, user, key);
                    if (lines.isEmpty()) {
                        lines.add("ثبت نشده");
                    }
                    for (String text : lines) {
                        writer.line(11, text);
                    }
                    writer.y -= 8;
                }
            }
            doc.getDocumentInformation().setTitle(user.name());
            doc.getDocumentInformation().setKeywords(options.toString());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** The lines of one section, from the member's stored profile. */
    static List<String> sectionLines(Exchange ex, Account user, String key) throws Exception {
        List<String> lines = new ArrayList<>();
        switch (key) {
            case "description":
                if (!user.description.trim().isEmpty()) {
                    lines.add(user.description.trim());
                }
                return lines;
            case "recruit_setting": {
                Jobs.Recruit recruit = JobHandlers.jobs(ex).recruit(user);
                lines.add("جویای کار: " + ("yes".equals(user.jobSeeker) ? "بله" : "خیر"));
                List<String> types = new ArrayList<>();
                for (String type : recruit.contractTypes) {
                    types.add(CONTRACT_NAMES.getOrDefault(type, type));
                }
                if (!types.isEmpty()) {
                    lines.add("نوع همکاری: " + String.join("، ", types));
                }
                lines.add("حقوق درخواستی: " + (recruit.salary == 0 ? "توافقی" : recruit.salary + " ریال"));
                return lines;
            }
            default:
                for (JSONObject entry : user.entries(key)) {
                    lines.add(entryLine(key, entry));
                }
                return lines;
        }
    }

    private static String entryLine(String key, JSONObject entry) {
        switch (key) {
            case "experiences":
                return join(first(entry, "position", "label"), first(entry, "company", "name"));
            case "schools":
                return join(first(entry, "name", "school"), first(entry, "field", "label"));
            case "languages":
                return first(entry, "label", "lng", "name");
            case "certifications":
                return join(entry.optString("name"), entry.optString("authority"));
            case "publications":
                return join(entry.optString("name"), entry.optString("publisher"));
            case "scores":
                return join(entry.optString("name"), entry.optString("score"));
            default:
                return first(entry, "name", "label");
        }
    }

    private static String first(JSONObject entry, String... keys) {
        for (String key : keys) {
            String value = entry.optString(key).trim();
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    private static String join(String a, String b) {
        return a.isEmpty() ? b : b.isEmpty() ? a : a + " - " + b;
    }

    /** Writes right-aligned lines downward from y, leaving out characters the font has no glyph for. */
    private static final class Writer {
        private final PDPageContentStream cs;
        private final PDType0Font font;
        private final float pageWidth;
        float y;

        Writer(PDPageContentStream cs, PDType0Font font, float pageWidth) {
            this.cs = cs;
            this.font = font;
            this.pageWidth = pageWidth;
        }

        void line(float size, String text) throws Exception {
            String shown = printable(text);
            if (!shown.isEmpty() && y > MARGIN) {
                float textWidth = font.getStringWidth(shown) / 1000 * size;
                at(pageWidth - MARGIN - textWidth, y, size, shown);
            }
            y -= size * 1.8f;
        }

        void at(float x, float atY, float size, String text) throws Exception {
            cs.beginText();
            cs.setFont(font, size);
            cs.newLineAtOffset(x, atY);
            cs.showText(visual(printable(text)));
            cs.endText();
        }

        /** The text in the order it is seen, right-to-left runs reversed and placed as a right-to-left line places them. */
        private static String visual(String text) {
            java.text.Bidi bidi = new java.text.Bidi(text, java.text.Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT);
            if (bidi.isLeftToRight()) {
                return text;
            }
            int count = bidi.getRunCount();
            byte[] levels = new byte[count];
            Object[] runs = new Object[count];
            for (int i = 0; i < count; i++) {
                levels[i] = (byte) bidi.getRunLevel(i);
                String run = text.substring(bidi.getRunStart(i), bidi.getRunLimit(i));
                runs[i] = (levels[i] & 1) == 1 ? new StringBuilder(run).reverse().toString() : run;
            }
            java.text.Bidi.reorderVisually(levels, 0, runs, 0, count);
            StringBuilder line = new StringBuilder();
            for (Object run : runs) {
                line.append(run);
            }
            return line.toString();
        }

        private String printable(String text) {
            StringBuilder out = new StringBuilder();
            text.codePoints().forEach(cp -> {
                String c = new String(Character.toChars(cp));
                try {
                    font.encode(c);
                    out.append(c);
                } catch (Exception e) {
                    out.append(Character.isWhitespace(cp) ? " " : "");
                }
            });
            return out.toString();
        }
    }
}
