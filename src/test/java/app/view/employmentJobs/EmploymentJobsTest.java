/*
 * Logs in and opens the job ads list. The first test covers paging: five rows first, five more on
 * the first drag to the end and two more on the next. A refresh drops back to the first page. A
 * refresh with the network off shows the offline message, and retry clears it. The second test
 * sets the favourite mark from a list row and checks it in the store, on the list after a refresh
 * and on the ad. It then takes the mark off from the ad and checks the store and the list again.
 */
package app.view.employmentJobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.view.AccountSteps;
import app.view.customComponent.FavoriteButton;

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
import server.Account;
import server.Jobs;

/**
 * Job ads: pages as the list is dragged to its end, pull to refresh, retry after a failed load;
 * the favourite mark set from the list and taken off from the ad.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TaskShadowActivity.class)
public class EmploymentJobsTest {

    private AccountSteps steps;
    private Account account;

    @Before
    public void start() throws Exception {
        steps = new AccountSteps();
        account = steps.account("sara@example.com", "09121234567", 2);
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
        // The second drag adds only two rows, giving 12.
        assertEquals(12, rows());

        steps.run("pull swipeRefreshLayout", "idle");
        // A refresh replaces the loaded pages with the first page instead of adding to them.
        assertEquals(5, rows());

        // The network is off only while the pull runs and is back on before the retry, so the
        // retry can succeed.
        steps.run("network off", "pull swipeRefreshLayout", "idle", "network on");
        assertTrue(steps.screen(), steps.screen().contains("اتصال به اینترنت برقرار نیست"));

        steps.run("click \"تلاش مجدد\"", "idle");
        assertEquals(5, rows());
        assertTrue(steps.screen(), !steps.screen().contains("اتصال به اینترنت برقرار نیست"));
    }

    @Test
    public void favouriteMarkIsStoredAndComesBackOnReload() {
        // Refreshing after the click rebuilds the row from server data, so the check below shows
        // the mark was stored.
        steps.run("click chb_favorite#1", "idle", "pull swipeRefreshLayout", "idle");
        assertTrue(jobs().favourites(account).contains(1001));
        assertTrue(firstRowMarked());

        steps.run("click \"برنامه‌نویس اندروید\"", "idle");
        FavoriteButton detail = steps.phone.foreground().findViewById(R.id.btn_favorite);
        assertTrue(detail.isChecked());
        // The mark is taken off on the ad screen. The list is refreshed after going back so that
        // its row reflects the store.
        steps.run("click btn_favorite", "idle", "back", "idle", "pull swipeRefreshLayout", "idle");
        assertTrue(jobs().favourites(account).isEmpty());
        assertTrue(steps.screen(), !firstRowMarked());
    }

    private Jobs jobs() {
        return steps.server.store().area(Jobs.class, Jobs::load);
    }

    private boolean firstRowMarked() {
        RecyclerView list = steps.phone.foreground().findViewById(R.id.rv_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // assumes row 0 is on screen.
        FavoriteButton button = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chb_favorite);
        return button.isChecked();
    }

    private int rows() {
        RecyclerView list = steps.phone.foreground().findViewById(R.id.rv_list);
        // Counts every row the adapter holds, loaded pages included, not only the rows on screen.
        return list.getAdapter().getItemCount();
    }
}
