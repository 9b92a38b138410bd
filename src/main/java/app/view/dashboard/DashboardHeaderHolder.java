/*
 * Holds the views of the dashboard header row in a RecyclerView; DashboardHeaderHolder_ViewBinding
 * fills these package-private fields by view id.
 */
package app.view.dashboard;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.view.customComponent.MyTextView;

import butterknife.BindView;

import com.armangar.app.armangar.R;

class DashboardHeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.btn_share)
    AppCompatImageButton btnShare;

    @BindView(R.id.btn_setting)
    AppCompatImageButton btnSetting;

    @BindView(R.id.btn_edit_profile)
    AppCompatImageButton btnEdit;

    @BindView(R.id.user_profile_photo)
    AppCompatImageView avatar;

    @BindView(R.id.pb_resume)
    ProgressBar pbResume;

    @BindView(R.id.tv_progress)
    MyTextView tvProgress;

    @BindView(R.id.tv_name)
    MyTextView tvName;

    @BindView(R.id.tv_headline)
    MyTextView tvHeadline;

    /**
     * The constructor only stores itemView; the fields stay null until a
     * DashboardHeaderHolder_ViewBinding is built for this holder and its view.
     */
    protected DashboardHeaderHolder(View itemView) {
        super(itemView);
    }
}
