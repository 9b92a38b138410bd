/*
 * Connects the view fields of ActivityUserExperience to the views of its layout and releases them
 * again. The constructor looks up each view by id inside the source view and stores it in the
 * matching field of the target; the string names the field in the error raised when a view is
 * missing or of another type. unbind sets the target and every field to null, and a second call
 * finds the target already null and throws IllegalStateException.
 */
package app.view.userExperience;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivityUserExperience_ViewBinding implements Unbinder {
  private ActivityUserExperience target;

  /**
   * The layout must contain every listed id, including the scroll view and the error message,
   * since each lookup is required rather than optional.
   */
  public ActivityUserExperience_ViewBinding(ActivityUserExperience target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ilOrganization = Utils.findRequiredViewAsType(source, R.id.il_organization, "field 'ilOrganization'", MyTextInputLayout.class);
    target.etOrganization = Utils.findRequiredViewAsType(source, R.id.et_organization, "field 'etOrganization'", MyTextInputEditText.class);
    target.ilPosition = Utils.findRequiredViewAsType(source, R.id.il_position, "field 'ilPosition'", MyTextInputLayout.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", MyTextInputEditText.class);
    target.ilDatStart = Utils.findRequiredViewAsType(source, R.id.il_dat_start, "field 'ilDatStart'", MyTextInputLayout.class);
    target.etDatStart = Utils.findRequiredViewAsType(source, R.id.et_dat_start, "field 'etDatStart'", MyTextInputEditText.class);
    target.btnClearStartDate = Utils.findRequiredViewAsType(source, R.id.btn_clear_start_date, "field 'btnClearStartDate'", AppCompatImageButton.class);
    target.ilDatEnd = Utils.findRequiredViewAsType(source, R.id.il_dat_end, "field 'ilDatEnd'", MyTextInputLayout.class);
    target.etDatEnd = Utils.findRequiredViewAsType(source, R.id.et_dat_end, "field 'etDatEnd'", MyTextInputEditText.class);
    target.btnClearEndDate = Utils.findRequiredViewAsType(source, R.id.btn_clear_end_date, "field 'btnClearEndDate'", AppCompatImageButton.class);
    target.ilDescription = Utils.findRequiredViewAsType(source, R.id.il_description, "field 'ilDescription'", MyTextInputLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MyTextInputEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    ActivityUserExperience target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the binding single-use: the check above fails on any later
    // call.
    this.target = null;

    // Dropping these view references lets the views be collected even while the activity object is
    // still referenced elsewhere.
    target.appBar = null;
    target.scrollView = null;
    target.ilOrganization = null;
    target.etOrganization = null;
    target.ilPosition = null;
    target.etPosition = null;
    target.ilDatStart = null;
    target.etDatStart = null;
    target.btnClearStartDate = null;
    target.ilDatEnd = null;
    target.etDatEnd = null;
    target.btnClearEndDate = null;
    target.ilDescription = null;
    target.etDescription = null;
    target.btnSave = null;
    target.errorMessage = null;
  }
}
