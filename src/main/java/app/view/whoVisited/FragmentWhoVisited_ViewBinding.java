/*
 * Performs the view lookups behind ButterKnife.bind in FragmentWhoVisited. The constructor finds
 * each bound view by id, casts it to the field's type and stores it on the fragment. unbind sets
 * those same eight fields back to null.
 */
package app.view.whoVisited;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.db.chart.view.BarChartView;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;

public class FragmentWhoVisited_ViewBinding implements Unbinder {
    /**
     * Non-null only from construction until the first unbind, so it also serves as the flag that
     * the bindings were cleared.
     */
    private FragmentWhoVisited target;

    public FragmentWhoVisited_ViewBinding(FragmentWhoVisited target, View source) {
        this.target = target;

        // The quoted field name identifies the field in the error that Utils raises when a
        // required view is missing or has another type.
        target.tvDatStart = Utils.findRequiredViewAsType(source, R.id.tv_dat_start, "field 'tvDatStart'", TextView.class);
        target.tvDatEnd = Utils.findRequiredViewAsType(source, R.id.tv_dat_end, "field 'tvDatEnd'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.ivProgressIndicator = Utils.findRequiredViewAsType(source, R.id.iv_progress_indicator, "field 'ivProgressIndicator'", AppCompatImageView.class);
        target.chartView = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'chartView'", BarChartView.class);
        target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvUsers'", RecyclerView.class);
        target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    }

    @Override
    public void unbind() {
        FragmentWhoVisited target = this.target;
        // A second unbind fails here, so onDestroyView must call it only once per bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDatStart = null;
        target.tvDatEnd = null;
        target.tvTotal = null;
        target.tvProgress = null;
        target.ivProgressIndicator = null;
        target.chartView = null;
        target.rvUsers = null;
        target.em = null;
    }
}
