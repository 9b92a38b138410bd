/*
 * Fills the adapter's nine view fields from one inflated page and clears them again on unbind,
 * implementing ButterKnife's Unbinder.
 */
package app.view.dashboard.wizard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.google.android.material.button.MaterialButton;
import com.tordeno.androidTextView.TextView;
import butterknife.internal.Utils;

public class WizardArrayAdapter_ViewBinding implements Unbinder {
  private WizardArrayAdapter target;

  @UiThread
  public WizardArrayAdapter_ViewBinding(WizardArrayAdapter target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name when the id is missing from the page,
    // and the typed lookups also fail when the view has another class.
    target.btnClose = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'header'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'question'", TextView.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'btnPositive'", MaterialButton.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btn_negative, "field 'btnNegative'", MaterialButton.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHeadline = Utils.findRequiredViewAsType(source, R.id.tv_headline, "field 'tvHeadline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WizardArrayAdapter target = this.target;
    // Because target is set to null by the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the adapter's view fields are null until another page is bound.
    target.btnClose = null;
    target.header = null;
    target.description = null;
    target.question = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.imageView = null;
    target.tvName = null;
    target.tvHeadline = null;
  }
}
