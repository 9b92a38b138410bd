/*
 * Renders a ResumeItem as a card. The card has a tinted shader strip chosen by list position, an
 * optional logo, a title, an optional subtitle, an optional date range, an optional description
 * and a row of endorser avatars. create inflates li_4lines_with_logo, and the constructor binds
 * the fields. bind sets every part on each call, because holders are reused across positions.
 */
package app.view.adapter.vh;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.garvoVio.listing.HasLogo;
import app.garvoVio.model.entityObject.ResumeItem;
import app.imageLoader.ImageLoader;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.util.colors.ColorPalette;
import app.view.customComponent.DateView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ExpandableTextView;
import com.tordeno.androidTextView.TextView;

public class ViewHolder4linesWithLogo extends RecyclerView.ViewHolder {
    @BindView(R.id.shader)
    View shader;
    @BindView(R.id.logo)
    AppCompatImageView logo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.tv_date)
    DateView tvDate;
    @BindView(R.id.tv_description)
    ExpandableTextView tvDescription;
    @BindView(R.id.endorsers_images)
    LinearLayout vgEndorsersImages;

    private ViewHolder4linesWithLogo(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public static ViewHolder4linesWithLogo create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.li_4lines_with_logo, parent, false);
        return new ViewHolder4linesWithLogo(view);
    }

    public void bind(int position, ResumeItem item) {
        // The colour cycles through four palette entries by position. For example, position 6
        // takes index 6 % 4 = 2, so neighbouring cards differ.
        shader.setBackgroundColor(ColorPalette.COLORS[position % 4]);

        if (StringHelper.isNotBlank(item.getLogoUrl())) {
            logo.setVisibility(View.VISIBLE);
            // Builds its own spinner in the palette's spinner colour, rather than using the shared
            // helper that the endorser images below use.
            CircularProgressDrawable progressDrawable = new CircularProgressDrawable(logo.getContext());
            progressDrawable.setColorSchemeColors(ColorPalette.SPINNER);
            progressDrawable.setStyle(1);
            progressDrawable.start();
            ImageLoader.with(logo).load(item.getLogoUrl()).placeholder(progressDrawable).into(logo);
        } else
            logo.setVisibility(View.GONE);

        tvTitle.setText(item.getTitle());
        if (StringHelper.isNotBlank(item.getSubTitle())) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(item.getSubTitle());
        } else {
            tvSubTitle.setVisibility(View.GONE);
        }
        // The date line hides only when both from and to are blank. A single date still shows and
        // is passed to DateView together with the other value.
        if (StringHelper.allBlank(new CharSequence[]{item.getFromDate(), item.getToDate()})) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setTypeface(DialogUtil.boldTypeface);
            tvDate.setDates(item.getFromDate(), item.getToDate());
        }
        if (StringHelper.isBlank(item.getDescription())) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(item.getDescription());
            tvDescription.setTypeface(com.tordeno.b.a_2.c(tvDescription.getContext()));
            // requestLayout after changing the text and typeface makes the expandable view measure
            // itself again for the new content.
            tvDescription.requestLayout();
        }

        // A null endorser list hides the row. A non-null list, even an empty one, shows the row
        // after clearing the views left by the previous item.
        if (item.getEndorsers() != null) {
            vgEndorsersImages.setVisibility(View.VISIBLE);
            vgEndorsersImages.removeAllViewsInLayout();
            LinearLayout.LayoutParams layoutParams;
            int imageSize = DialogUtil.dp32Offset;
            int i = 0;
            for (HasLogo endorser : item.getEndorsers()) {
                layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                ImageView imageView = (ImageView) LayoutInflater.from(vgEndorsersImages.getContext()).inflate(R.layout.layout_endorser_image, vgEndorsersImages, false);

                CircularProgressDrawable progressDrawable = DialogUtil.createSwipeRefresh(imageView.getContext());
                ImageLoader.with(imageView).load(endorser.getILogo())
                        .placeholder(progressDrawable)
                        .circleCrop()
                        .into(imageView);

                // Avatars after the first get a negative right margin, so they overlap while
                // staying right-aligned in the row.
                layoutParams.gravity = Gravity.RIGHT;
                if (i > 0)
                    layoutParams.setMargins(0, 0, DialogUtil.negativeDp8, 0);

                // The counter i counts added avatars. Indices 0 to 5 are added, and the seventh
                // endorser (i = 6) stops the loop, so a list of ten shows six.
                if (i > 5) // show at most six endorser images
                    break;
                vgEndorsersImages.addView(imageView, layoutParams);
                i++;
            }
        } else {
            vgEndorsersImages.setVisibility(View.GONE);
        }
    }
}
