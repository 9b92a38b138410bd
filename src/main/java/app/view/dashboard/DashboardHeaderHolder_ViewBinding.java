/*
 * Binds and later clears the eight header views of a DashboardHeaderHolder. The constructor looks
 * each one up by id in the source view and assigns it to the holder's field, and unbind sets them
 * all back to null. Each instance serves one target and can be unbound once.
 */
package app.view.dashboard;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.view.customComponent.MyTextView;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import butterknife.internal.Utils;

public class DashboardHeaderHolder_ViewBinding implements Unbinder {
  private DashboardHeaderHolder target;

  public DashboardHeaderHolder_ViewBinding(DashboardHeaderHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so every id listed here must exist in the row layout.
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", AppCompatImageButton.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", AppCompatImageButton.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit_profile, "field 'btnEdit'", AppCompatImageButton.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.user_profile_photo, "field 'avatar'", AppCompatImageView.class);
    target.pbResume = Utils.findRequiredViewAsType(source, R.id.pb_resume, "field 'pbResume'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", MyTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MyTextView.class);
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'tvHeadline'", MyTextView.class);
  }

  @Override
  public void unbind() {
    DashboardHeaderHolder target = this.target;
    // A second unbind throws, because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShare = null;
    target.btnSetting = null;
    target.btnEdit = null;
    target.avatar = null;
    target.pbResume = null;
    target.tvProgress = null;
    target.tvName = null;
    target.tvHeadline = null;
  }
}
