/*
 * Connects the three view fields of ActivityChangeBouncedEmail to views in a given root, and
 * clears them again. Each lookup is required, so a layout that lacks an id or holds a different
 * type fails at construction. unbind may run once, and a second call throws IllegalStateException.
 */
package app.view.emailHardBounce;

import android.view.View;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;

public class ActivityChangeBouncedEmail_ViewBinding implements Unbinder {
  private ActivityChangeBouncedEmail target;

  public ActivityChangeBouncedEmail_ViewBinding(ActivityChangeBouncedEmail target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.ilEmail = Utils.findRequiredViewAsType(source, R.id.il_email, "field 'ilEmail'", MyTextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", MyTextInputEditText.class);
  }

  @Override
  public void unbind() {
    ActivityChangeBouncedEmail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, which is what makes the repeated-call
    // check trip.
    this.target = null;

    target.appBar = null;
    target.ilEmail = null;
    target.etEmail = null;
  }
}
