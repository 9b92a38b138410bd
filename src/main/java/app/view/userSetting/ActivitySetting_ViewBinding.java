/*
 * Connects the view fields of ActivitySetting to the views under a given root view and releases
 * them again. The constructor looks up each id in source with findRequiredViewAsType, which fails
 * when an id is missing or has another type and names the field in its message. unbind sets the
 * same fields back to null. The target is held in a field that unbind clears, so the object can be
 * unbound only once.
 */
package app.view.userSetting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MySwitch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivitySetting_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private ActivitySetting target;

  /**
   * Must run on the UI thread, and after the layout is in place, because every view is looked up
   * in source.
   */
  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target, View source) {
    this.target = target;

    // Each lookup gives the field name as text, so a failure message says which field could not be
    // bound.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appbar'", AppbarSaveDelete.class);
    target.rgPrivacy = Utils.findRequiredViewAsType(source, R.id.rgPrivacy, "field 'rgPrivacy'", RadioGroup.class);
    target.rgStatus = Utils.findRequiredViewAsType(source, R.id.rgStatus, "field 'rgStatus'", RadioGroup.class);
    target.rbPublic = Utils.findRequiredViewAsType(source, R.id.rbPublic, "field 'rbPublic'", RadioButton.class);
    target.rbMembers = Utils.findRequiredViewAsType(source, R.id.rbMembers, "field 'rbMembers'", RadioButton.class);
    target.rbPrivate = Utils.findRequiredViewAsType(source, R.id.rbPrivate, "field 'rbPrivate'", RadioButton.class);
    target.rbEmployedStatus = Utils.findRequiredViewAsType(source, R.id.rbEmployedStatus, "field 'rbEmployedStatus'", RadioButton.class);
    target.rbUnEmployedStatus = Utils.findRequiredViewAsType(source, R.id.rbUnEmployedStatus, "field 'rbUnEmployedStatus'", RadioButton.class);
    target.rbSelfStatus = Utils.findRequiredViewAsType(source, R.id.rbSelfStatus, "field 'rbSelfStatus'", RadioButton.class);
    target.emailFriendApprove = Utils.findRequiredViewAsType(source, R.id.emailFriendApprove, "field 'emailFriendApprove'", MySwitch.class);
    target.mobileFriendApprove = Utils.findRequiredViewAsType(source, R.id.mobileFriendApprove, "field 'mobileFriendApprove'", MySwitch.class);
    target.emailFriendRequest = Utils.findRequiredViewAsType(source, R.id.emailFriendRequest, "field 'emailFriendRequest'", MySwitch.class);
    target.mobileFriendRequest = Utils.findRequiredViewAsType(source, R.id.mobileFriendRequest, "field 'mobileFriendRequest'", MySwitch.class);
    target.emailConversation = Utils.findRequiredViewAsType(source, R.id.emailConversation, "field 'emailConversation'", MySwitch.class);
    target.mobileConversation = Utils.findRequiredViewAsType(source, R.id.mobileConversation, "field 'mobileConversation'", MySwitch.class);
    target.emailAlumni = Utils.findRequiredViewAsType(source, R.id.emailAlumni, "field 'emailAlumni'", MySwitch.class);
    target.mobileAlumni = Utils.findRequiredViewAsType(source, R.id.mobileAlumni, "field 'mobileAlumni'", MySwitch.class);
    target.emailContactJoin = Utils.findRequiredViewAsType(source, R.id.emailContactJoin, "field 'emailContactJoin'", MySwitch.class);
    target.mobileContactJoin = Utils.findRequiredViewAsType(source, R.id.mobileContactJoin, "field 'mobileContactJoin'", MySwitch.class);
    target.emailEndorse = Utils.findRequiredViewAsType(source, R.id.emailEndorse, "field 'emailEndorse'", MySwitch.class);
    target.mobileEndorse = Utils.findRequiredViewAsType(source, R.id.mobileEndorse, "field 'mobileEndorse'", MySwitch.class);
    target.emailNewsletter = Utils.findRequiredViewAsType(source, R.id.emailNewsletter, "field 'emailNewsletter'", MySwitch.class);
    target.mobileNewsletter = Utils.findRequiredViewAsType(source, R.id.mobileNewsletter, "field 'mobileNewsletter'", MySwitch.class);
    // The two job newsletter ids use underscores, unlike their field names, so the ids in
    // activity_setting must keep that spelling.
    target.emailJobNewsLetter = Utils.findRequiredViewAsType(source, R.id.email_job_news_letter, "field 'emailJobNewsLetter'", MySwitch.class);
    target.mobileJobNewsLetter = Utils.findRequiredViewAsType(source, R.id.mobile_job_news_letter, "field 'mobileJobNewsLetter'", MySwitch.class);
    // em and btnSave are bound last, but every lookup is required, so a missing view anywhere
    // fails the whole binding.
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySetting target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked released even though the target's fields
    // are cleared afterwards.
    this.target = null;

    // After this, any access to these fields on the activity finds null.
    target.appbar = null;
    target.rgPrivacy = null;
    target.rgStatus = null;
    target.rbPublic = null;
    target.rbMembers = null;
    target.rbPrivate = null;
    target.rbEmployedStatus = null;
    target.rbUnEmployedStatus = null;
    target.rbSelfStatus = null;
    target.emailFriendApprove = null;
    target.mobileFriendApprove = null;
    target.emailFriendRequest = null;
    target.mobileFriendRequest = null;
    target.emailConversation = null;
    target.mobileConversation = null;
    target.emailAlumni = null;
    target.mobileAlumni = null;
    target.emailContactJoin = null;
    target.mobileContactJoin = null;
    target.emailEndorse = null;
    target.mobileEndorse = null;
    target.emailNewsletter = null;
    target.mobileNewsletter = null;
    target.emailJobNewsLetter = null;
    target.mobileJobNewsLetter = null;
    target.em = null;
    target.btnSave = null;
  }
}
