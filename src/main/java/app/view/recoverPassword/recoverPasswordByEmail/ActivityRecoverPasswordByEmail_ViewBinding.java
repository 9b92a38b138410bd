/*
 * Connects the five bound fields of the email recovery activity to views in its layout and
 * releases them. The constructor looks up each view by id as a required view of the declared type.
 * unbind sets every field to null, after which the binding holds no activity.
 */
package app.view.recoverPassword.recoverPasswordByEmail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivityRecoverPasswordByEmail_ViewBinding implements Unbinder {
  private ActivityRecoverPasswordByEmail activity;

  @UiThread
  public ActivityRecoverPasswordByEmail_ViewBinding(ActivityRecoverPasswordByEmail activity,
      View source) {
    this.activity = activity;

    // Each id must exist in the layout with a matching type. The quoted field name goes into the
    // failure message when a view is missing or has the wrong type.
    activity.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    activity.ilPassword = Utils.findRequiredViewAsType(source, R.id.il_password, "field 'ilPassword'", MyTextInputLayout.class);
    activity.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MyTextInputEditText.class);
    activity.btnSaveNewPassword = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSaveNewPassword'", BottomToolbarSingleButton.class);
    activity.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override @CallSuper
  public void unbind() {
    ActivityRecoverPasswordByEmail activity = this.activity;
    // A second unbind throws because the activity reference was cleared the first time.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.appBar = null;
    activity.ilPassword = null;
    activity.etPassword = null;
    activity.btnSaveNewPassword = null;
    activity.em = null;
  }
}
