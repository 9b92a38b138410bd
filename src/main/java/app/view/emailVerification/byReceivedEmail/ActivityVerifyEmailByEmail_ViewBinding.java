/*
 * Sets the appbar and em fields of ActivityVerifyEmailByEmail from the given source view and
 * clears them again. Each id must exist with the expected type, or construction fails. unbind may
 * run only once.
 */
package app.view.emailVerification.byReceivedEmail;

import android.view.View;

import app.view.customComponent.AppbarSaveDelete;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivityVerifyEmailByEmail_ViewBinding implements Unbinder {
  private ActivityVerifyEmailByEmail target;

  public ActivityVerifyEmailByEmail_ViewBinding(ActivityVerifyEmailByEmail target, View source) {
    this.target = target;

    target.appbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appbar'", AppbarSaveDelete.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    ActivityVerifyEmailByEmail target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.em = null;
  }
}
