/*
 * Connects EmploymentJobsFragment's swipe, list and em fields to views found by id in the inflated
 * layout, and clears them again in unbind. The "Required" lookup fails when an id is absent.
 * unbind may be called only once: after it runs, target is null and a second call throws.
 */
package app.view.employmentJobs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import butterknife.internal.Utils;

public class EmploymentJobsFragment_ViewBinding implements Unbinder {

    private EmploymentJobsFragment target;

    public EmploymentJobsFragment_ViewBinding(EmploymentJobsFragment target, View view) {
        this.target = target;

        target.swipe = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipe'", SwipeRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'list'", RecyclerView.class);
        target.em = Utils.findRequiredViewAsType(view, R.id.em, "field 'em'", ErrorMessage.class);
    }

    @Override
    public void unbind() {
        EmploymentJobsFragment target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first is what makes a repeated unbind throw instead of clearing the
        // fields again.
        this.target = null;

        target.swipe = null;
        target.list =  null;
        target.em =  null;
    }
}
