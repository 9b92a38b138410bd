/*
 * Renders a FullProfileRecord as a row with an optional logo, a title, an optional subtitle, an
 * optional date range and an optional delete button. create inflates li_3lines_with_avatar, and
 * ButterKnife binds the fields in the constructor. bind fills them on each reuse. The two getters
 * hand out the delete button and logo so callers can attach listeners.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.garvoVio.listing.FullProfileRecord;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.util.BlankChecker;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.customComponent.DateView;
import app.view.customComponent.StateFullDeleteButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class ViewHolder3linesWithAvatar extends RecyclerView.ViewHolder {
    @BindView(R.id.logo)
    AppCompatImageView logo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_date)
    DateView tvDate;
    @BindView(R.id.btn_delete)
    StateFullDeleteButton btnDelete;

    private ViewHolder3linesWithAvatar(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public static ViewHolder3linesWithAvatar create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.li_3lines_with_avatar, parent, false);
        return new ViewHolder3linesWithAvatar(view);
    }

    public void bind(FullProfileRecord record, boolean useForDeletableList) {
        // The logo is hidden when its URL is blank, so rows without an image collapse instead of
        // showing an empty slot.
        if (StringHelper.isNotBlank(record.getILogo())) {
            logo.setVisibility(View.VISIBLE);
            CircularProgressDrawable progressDrawable = DialogUtil.createSwipeRefresh(logo.getContext());
            ImageLoader.with(logo).load(record.getILogo()).apply(MyAppGlideModule.thumbnailOptions()).placeholder(progressDrawable).into(logo);
        } else
            logo.setVisibility(View.GONE);

        tvTitle.setText(record.getITitle());
        if (StringHelper.isNotBlank(record.getISubTitle())) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(record.getISubTitle());
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        // The date line appears when BlankChecker reports dates for the start/end pair. DateView
        // receives both values, and its typeface is set again on each bind.
        if (BlankChecker.hasDates(record.getIStartDate(), record.getIEndDate())) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setTypeface(DialogUtil.boldTypeface);
            tvDate.setDates(record.getIStartDate(), record.getIEndDate());
        } else {
            tvDate.setVisibility(View.GONE);
        }
        // In deletable lists the button mirrors the record's deleting flag, so a recycled row
        // shows its in-flight state again after scrolling.
        if (useForDeletableList) {
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setInFlight(record.isDeleting());
        } else
            btnDelete.setVisibility(View.GONE);
    }


    /** use this componenet for define click listener,
     * if record is deletable
     */
    public View getDeleteButton() {
        return btnDelete;
    }

    /**
     * Exposes the logo view so a caller can react to taps on the image.
     */
    public View getLogo(){
        return logo;
    }
}
