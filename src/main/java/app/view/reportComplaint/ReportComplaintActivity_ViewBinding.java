/*
 * Connects the report-complaint screen's annotated view fields to the views in its layout and
 * releases them again. The constructor looks each field up by view ID in source and casts it to
 * the field's declared type. unbind clears every field and the held target, and may run only once.
 */
package app.view.reportComplaint;

import android.view.View;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.google.android.material.textfield.TextInputLayout;
import com.tordeno.android.ErrorMessage;

public class ReportComplaintActivity_ViewBinding implements Unbinder {
  private ReportComplaintActivity target;

  public ReportComplaintActivity_ViewBinding(ReportComplaintActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a required view is missing or of the
    // wrong type.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.ilContact = Utils.findRequiredViewAsType(source, R.id.il_contact, "field 'ilContact'", MyTextInputLayout.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", MyTextInputEditText.class);
    // Cast to the platform TextInputLayout to match the field's declared type, unlike ilContact.
    target.ilComplaint = Utils.findRequiredViewAsType(source, R.id.il_complaint, "field 'ilComplaint'", TextInputLayout.class);
    target.etComplaint = Utils.findRequiredViewAsType(source, R.id.et_complaint, "field 'etComplaint'", MyTextInputEditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", BottomToolbarSingleButton.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    ReportComplaintActivity target = this.target;
    // A second call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.ilContact = null;
    target.etContact = null;
    target.ilComplaint = null;
    target.etComplaint = null;
    target.btnSend = null;
    target.em = null;
  }
}
