/*
 * Binds the activity's view fields by id and clears them again. The constructor looks up each id
 * under source and casts it to the field's type, throwing if a view is absent or of another type,
 * so the layout must hold all eight ids. unbind nulls the stored target first, so a second call
 * throws IllegalStateException, and then drops every view reference.
 */
package app.view.mobileVerification;

import android.view.View;
import android.widget.ProgressBar;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidTextView.TextView;
import butterknife.internal.Utils;

public class ActivityVerifyMobile_ViewBinding implements Unbinder {
  private ActivityVerifyMobile target;

  public ActivityVerifyMobile_ViewBinding(ActivityVerifyMobile target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.ilCode = Utils.findRequiredViewAsType(source, R.id.il_code, "field 'ilCode'", MyTextInputLayout.class);
    target.pbVerifying = Utils.findRequiredViewAsType(source, R.id.pb_verifying, "field 'pbVerifying'", ProgressBar.class);
    // tvTitle is looked up as the library TextView, while tvTimer uses android.widget.TextView,
    // matching the activity's field types.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'tvTitle'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", MyTextInputEditText.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", android.widget.TextView.class);
    target.btnGetCod = Utils.findRequiredViewAsType(source, R.id.btn_get_cod, "field 'btnGetCod'", BottomToolbarSingleButton.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    ActivityVerifyMobile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.ilCode = null;
    target.pbVerifying = null;
    target.tvTitle = null;
    target.etCode = null;
    target.tvTimer = null;
    target.btnGetCod = null;
    target.em = null;
  }
}
