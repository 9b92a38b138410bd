package app.view.employmentJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.view.AccountSteps;

import com.armangar.app.armangar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import phone.TaskShadowActivity;

/** Job ads: pages as the list is dragged to its end, pull to refresh, retry after a failed load. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class EmploymentJobsTest {

    private AccountSteps steps;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        steps.account("sara@example.com", "09121234567", 2);
        steps.phone.boot();
        steps.run("type et_email sara@example.com", "type et_password secret1", "click button1", "idle",
                "click btnMenu", "idle", "click \"آگهی‌های استخدام\"", "idle");
    }

    @After
    public void stop() throws Exception {
        steps.close();
    }

    @Test
    public void adsPageInRefreshAndComeBackAfterAFailedRefresh() {
        assertTrue(steps.screens.toString(), steps.screen().contains("برنامه‌نویس اندروید"));
        assertEquals(5, rows());

        steps.run("scroll rv_list", "idle");
        assertEquals(10, rows());
        steps.run("scroll rv_list", "idle");
        assertEquals(12, rows());

        steps.run("pull swipeRefreshLayout", "idle");
        assertEquals(5, rows());

        steps.run("network off", "pull swipeRefreshLayout", "idle", "network on");
        assertTrue(steps.screen(), steps.screen().contains("اتصال به اینترنت برقرار نیست"));

        steps.run("click \"تلاش مجدد\"", "idle");
        assertEquals(5, rows());
        assertTrue(steps.screen(), !steps.screen().contains("اتصال به اینترنت برقرار نیست"));
    }

    private int rows() {
        RecyclerView list = steps.phone.foreground().findViewById(R.id.rv_list);
        return list.getAdapter().getItemCount();
    }
}
