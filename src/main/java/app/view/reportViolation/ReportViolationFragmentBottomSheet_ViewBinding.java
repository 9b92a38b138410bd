/*
 * Connects the violation sheet's annotated fields to the views in its layout and routes send
 * button clicks to the sheet's onClick. The constructor looks up and casts each view by ID and
 * keeps the send button so unbind can detach its listener after clearing the fields. unbind may
 * run only once.
 */
package app.view.reportViolation;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.view.customComponent.MyMaterialButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ReportViolationFragmentBottomSheet_ViewBinding implements Unbinder {
  private ReportViolationFragmentBottomSheet target;

  private View sendButtonView;

  public ReportViolationFragmentBottomSheet_ViewBinding(final ReportViolationFragmentBottomSheet target,
      View source) {
    this.target = target;

    View view;
    target.ilDescription = Utils.findRequiredViewAsType(source, R.id.ilDescription, "field 'ilDescription'", TextInputLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", TextInputEditText.class);
    target.rgViolateTypes = Utils.findRequiredViewAsType(source, R.id.rgViolationTypes, "field 'rgViolateTypes'", RadioGroup.class);
    target.rbSelectAny = Utils.findRequiredViewAsType(source, R.id.rbSelectAny, "field 'rbSelectAny'", RadioButton.class);
    // The send button is looked up once as a plain View, so the same reference serves both the
    // field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", MyMaterialButton.class);
    sendButtonView = view;
    // Clicks pass through a DebouncingOnClickListener, which drops rapid repeats, before reaching
    // onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportViolationFragmentBottomSheet target = this.target;
    // Fails on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilDescription = null;
    target.etDescription = null;
    target.rgViolateTypes = null;
    target.rbSelectAny = null;
    target.btnSend = null;

    // Removing the listener keeps the button from calling onClick on a sheet whose fields have
    // been cleared.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
