/*
 * Lists the XML files in the module's layout folder, finds each one's R.layout id by reflection
 * and inflates it into a FrameLayout inside a newly set up AppCompatActivity. Every failure is
 * recorded with its exception and root cause, and all are joined and compared to an empty string,
 * so one run reports every layout that fails.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.armangar.app.armangar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of src/main/res/layout inflates in the app's theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflates() {
        List<String> failures = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the module's
        // root.
        String[] files = new File("src/main/res/layout").list();
        for (String file : files) {
            // "activity_main.xml" gives "activity_main", the field name in R.layout.
            String name = file.replaceFirst("\\.xml$", "");
            try {
                // A new activity for each layout, so each inflation starts from an activity no
                // earlier layout has used.
                Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
                int id = R.layout.class.getField(name).getInt(null);
                // Inflating into a parent with attachToRoot true also lets layouts whose root is a
                // merge tag inflate, which needs both.
                activity.getLayoutInflater().inflate(id, new FrameLayout(activity), true);
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                // Shows the outer exception, e.g. an InflateException, followed by its root cause
                // when that differs.
                failures.add(name + ": " + e + (cause != e ? " <- " + cause : ""));
            }
        }
        assertTrue("no layouts in src/main/res/layout", files.length > 0);
        assertEquals("", String.join("\n", failures));
    }
}
