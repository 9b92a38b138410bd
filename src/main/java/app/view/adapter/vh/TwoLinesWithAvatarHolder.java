/*
 * Shows a profile record as a title, an optional subtitle and an avatar image. create inflates
 * li_2lines_with_avatar, the private constructor binds the three views, and bind fills them from
 * the record.
 */
package app.view.adapter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.listing.ProfileRecord;
import app.imageLoader.ImageLoader;
import app.imageLoader.MyAppGlideModule;
import app.util.DialogUtil;
import app.util.StringHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class TwoLinesWithAvatarHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subTitle)
    TextView tvSubTitle;
    @BindView(R.id.avatar)
    ImageView avatar;

    private TwoLinesWithAvatarHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static TwoLinesWithAvatarHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new TwoLinesWithAvatarHolder(inflater.inflate(R.layout.li_2lines_with_avatar, parent, false));
    }

    public void bind(ProfileRecord record) {
        tvTitle.setText(record.getITitle());
        // An empty subtitle is hidden, and toStringOrEmpty on the next line keeps a null subtitle
        // from being passed as text.
        tvSubTitle.setVisibility(StringHelper.isEmpty(record.getISubTitle()) ? View.GONE : View.VISIBLE);
        tvSubTitle.setText(StringHelper.toStringOrEmpty(record.getISubTitle()));
        // The logo is loaded with no empty check, unlike the member row. A thumbnail option set is
        // applied, and a placeholder shows while the image loads.
        ImageLoader.with(avatar)
                .load(record.getILogo())
                .placeholder(DialogUtil.createSwipeRefresh(avatar.getContext()))
                .apply(MyAppGlideModule.thumbnailOptions())
                .into(avatar);
    }
}
