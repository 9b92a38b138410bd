/*
 * Drives the résumé screen and checks each result three ways: the options the server records, the
 * PDF written to the public Downloads folder, and the intent that hands that file to a viewer.
 * Before each test a member with one skill is created, then the phone boots, signs in and opens
 * the résumé menu item, so every test starts on the template list. The second test covers the
 * storage permission being refused twice and then granted.
 */
package app.view.resumeList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.view.AccountSteps;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.List;

import phone.TaskShadowActivity;
import server.Account;
import server.Jobs;

/** Résumé: a template set up (colour, photo, font, sections and their order), downloaded, saved and opened. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class ResumeListActivityTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        // The server-side account is kept so that entries, such as the skill below, are on the
        // server before the phone boots and signs in.
        account = steps.account("sara@example.com", "09121234567", 2);
        account.countryId = 1;
        account.provinceId = 2;
        account.cityId = 6;
        // One skill is seeded so that the rendered PDF has a Java line to find.
        account.entries("skills").add(new JSONObject().put("id", 1).put("skill_id", 501).put("name", "Java"));
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnMenu", "idle", "click \"دریافت رزومه\"", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void setUpTemplateIsRenderedSavedAndOpened() throws Exception {
        assertTrue(steps.screen(), steps.screen().contains("مدرن"));
        // Each action sets an option that the options string later shows. The seek bar moves the
        // colour off black, the switch turns the photo on, the radio button picks the nastaliq
        // font, the courses section is clicked out and a section row is dragged. Download then
        // sends the request.
        steps.run("permissions allow", "click \"مدرن\"", "idle",
                "touch color_seek_bar 30", "click switchCompat", "click rb_font_nastaligh",
                "click \"دوره‌های آموزشی\"", "drag text1#3 text1#2", "click btn_download", "idle");

        // The single download must leave exactly one résumé recorded on the server.
        List<Jobs.Resume> resumes = steps.server.store().area(Jobs.class, Jobs::load).resumes;
        assertEquals(1, resumes.size());
        String options = resumes.get(0).options.toString();
        assertTrue(options, options.startsWith("template=modern; color=#"));
        assertFalse(options, options.contains("color=#000000"));
        // The sections must appear in this order with courses left out. The expected text ends in
        // a comma because more fields may follow.
        assertTrue(options, options.contains("photo=yes; font=nastaliq; fields=recruit_setting,skills,certifications,"));
        assertFalse(options, options.contains("courses"));

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "resume1.pdf");
        assertTrue(saved.exists());
        try (PDDocument pdf = Loader.loadPDF(saved)) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("سارا رضایی"));
            // The skills heading must come before the certificates heading in the PDF text,
            // matching the field order the server recorded.
            assertTrue(text, text.indexOf("مهارت‌ها") < text.indexOf("مدارک و گواهینامه‌ها"));
            assertTrue(text, text.contains("Java"));
            // The options string must also appear verbatim in the PDF's keywords metadata, tying
            // the file to the request that produced it.
            assertEquals(options, pdf.getDocumentInformation().getKeywords());
        }

        steps.run("click \"نمایش\"", "idle");
        // Opening the file must leave the app with a VIEW intent on a FileProvider content URI for
        // the same file name.
        assertTrue(steps.screens.toString(), steps.screens.toString()
                .contains("leaves the app: android.intent.action.VIEW content://com.armangar.app.armangar.fileprovider/downloads/resume1.pdf"));
        // The file must still hold content after it has been handed to the viewer.
        assertNotEquals(0, saved.length());
    }

    @Test
    public void aFirstDenialIsExplainedWithARetryASecondSendsToTheAppSettingsAndAnAllowOpensTheTemplate() {
        // With permission denied, the first tap on a template shows why storage access is needed
        // instead of opening the editor.
        steps.run("permissions deny", "click \"مدرن\"", "idle");
        assertTrue(steps.screen(), steps.screen().contains("برای ذخیره رزومه اجازه دسترسی به حافظه لازم است"));
        // Acknowledging the explanation leads to a second denial, after which the app reports that
        // saving files is not allowed.
        steps.run("click \"متوجه شدم\"", "idle");
        assertTrue(steps.screen(), steps.screen().contains("اجازه ذخیره فایل داده نشده است"));
        // Back leaves that screen. Once permission is allowed, the template opens and shows its
        // section list, which includes the courses entry.
        steps.run("back", "idle", "permissions allow", "wait 2", "click \"مدرن\"", "idle");
        assertTrue(steps.screens.toString(), steps.screen().contains("دوره‌های آموزشی"));
    }
}
