/*
 * Sets GetStringDialog's five view fields from the inflated layout by id, and clears them again.
 * The constructor requires every view to exist with the declared type. unbind nulls the fields and
 * may run once.
 */
package app.view.lov;

import android.view.View;

import app.view.customComponent.MyEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.google.android.material.button.MaterialButton;
import com.tordeno.androidTextView.TextView;

public class GetStringDialog_ViewBinding implements Unbinder {
  private GetStringDialog target;

  public GetStringDialog_ViewBinding(GetStringDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // only names the field in that error.
    target.tVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tVTitle'", TextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", MyEditText.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", MaterialButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    GetStringDialog target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tVTitle = null;
    target.tvHeader = null;
    target.etMessage = null;
    target.btnPositive = null;
    target.btnCancel = null;
  }
}
