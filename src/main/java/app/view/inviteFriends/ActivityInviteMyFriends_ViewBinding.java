/*
 * Connects the activity's annotated view fields to the inflated views and clears them again.
 * ButterKnife.bind in onCreate creates this class with the activity window's decor view as the
 * source. The constructor assigns each field by id, and unbind sets them all back to null.
 */
package app.view.inviteFriends;

import android.view.View;
import android.view.ViewGroup;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.MyMaterialButton;

import butterknife.Unbinder;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.armangar.app.armangar.R;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;
import butterknife.internal.Utils;

public class ActivityInviteMyFriends_ViewBinding implements Unbinder {
  private ActivityInviteMyFriends target;

  /**
   * Each lookup goes through findRequiredViewAsType, which throws when the id is missing from the
   * layout or the view has another type. The quoted field name goes into that error message, so a
   * layout that drops any of these ten ids fails at bind time.
   */
  public ActivityInviteMyFriends_ViewBinding(ActivityInviteMyFriends target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.vgWavyLoading = Utils.findRequiredViewAsType(source, R.id.vg_wavy_loading, "field 'vgWavyLoading'", ViewGroup.class);
    target.pbWavy = Utils.findRequiredViewAsType(source, R.id.pb_wavy, "field 'pbWavy'", WaveProgressView.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'textView1'", TextView.class);
    target.vgWithContacts = Utils.findRequiredViewAsType(source, R.id.vg_with_contacts, "field 'vgWithContacts'", ViewGroup.class);
    target.btnWithContacts = Utils.findRequiredViewAsType(source, R.id.btn_with_contacts, "field 'btnWithContacts'", MyMaterialButton.class);
    target.pbWithContacts = Utils.findRequiredViewAsType(source, R.id.pb_with_contacts, "field 'pbWithContacts'", NumberProgressBar.class);
    target.btnWithGoogleAccount = Utils.findRequiredViewAsType(source, R.id.btn_with_google_account, "field 'btnWithGoogleAccount'", MyMaterialButton.class);
    target.btnWithEmailInvitations = Utils.findRequiredViewAsType(source, R.id.btn_with_email_invitations, "field 'btnWithEmailInvitations'", MyMaterialButton.class);
  }

  /**
   * Clears target first, so a second call hits the IllegalStateException; after this the
   * activity's view fields are null and must not be used.
   */
  @Override
  public void unbind() {
    ActivityInviteMyFriends target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.vgWavyLoading = null;
    target.pbWavy = null;
    target.em = null;
    target.textView1 = null;
    target.vgWithContacts = null;
    target.btnWithContacts = null;
    target.pbWithContacts = null;
    target.btnWithGoogleAccount = null;
    target.btnWithEmailInvitations = null;
  }
}
