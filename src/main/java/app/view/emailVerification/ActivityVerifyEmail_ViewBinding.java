/*
 * Connects the appbar and em fields of ActivityVerifyEmail to required views in a root, failing on
 * a missing id or a wrong type, and clears them on unbind. A second unbind throws
 * IllegalStateException.
 */
package app.view.emailVerification;

import android.view.View;

import app.view.customComponent.AppbarSaveDelete;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivityVerifyEmail_ViewBinding implements Unbinder {
  private ActivityVerifyEmail target;

  public ActivityVerifyEmail_ViewBinding(ActivityVerifyEmail target, View source) {
    this.target = target;

    target.appbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appbar'", AppbarSaveDelete.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    ActivityVerifyEmail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind detectable.
    this.target = null;

    target.appbar = null;
    target.em = null;
  }
}
