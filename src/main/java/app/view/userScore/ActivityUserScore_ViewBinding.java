/*
 * Links ActivityUserScore's annotated view fields to the views in a given view hierarchy. The
 * constructor looks up each view by its resource id and stores it in the matching field, and
 * unbind later sets all those fields back to null. The lookup calls come from ButterKnife's Utils,
 * which fail when a required view with that id is missing.
 */
package app.view.userScore;

import android.view.View;
import android.widget.ScrollView;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import butterknife.internal.Utils;

public class ActivityUserScore_ViewBinding implements Unbinder {
  private ActivityUserScore target;

  /**
   * Each lookup also checks the view against the field's type, and the field name string is used
   * in the failure message.
   */
  public ActivityUserScore_ViewBinding(ActivityUserScore target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ilName = Utils.findRequiredViewAsType(source, R.id.il_exam_name, "field 'ilName'", MyTextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_exam_name, "field 'etName'", MyTextInputEditText.class);
    target.ilResult = Utils.findRequiredViewAsType(source, R.id.il_result, "field 'ilResult'", MyTextInputLayout.class);
    target.etResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'etResult'", MyTextInputEditText.class);
    target.ilDatExam = Utils.findRequiredViewAsType(source, R.id.il_dat_exam, "field 'ilDatExam'", MyTextInputLayout.class);
    target.etDatExam = Utils.findRequiredViewAsType(source, R.id.et_dat_exam, "field 'etDatExam'", MyTextInputEditText.class);
    // btnClearExamDate is declared as a plain View, so it is looked up with no type check.
    target.btnClearExamDate = Utils.findRequiredView(source, R.id.btn_clear_exam_date, "field 'btnClearExamDate'");
    target.ilDescription = Utils.findRequiredViewAsType(source, R.id.il_description, "field 'ilDescription'", MyTextInputLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MyTextInputEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  /**
   * target is set to null before the fields are cleared, so a second unbind call finds it null and
   * throws instead of running again.
   */
  @Override
  public void unbind() {
    ActivityUserScore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.scrollView = null;
    target.ilName = null;
    target.etName = null;
    target.ilResult = null;
    target.etResult = null;
    target.ilDatExam = null;
    target.etDatExam = null;
    target.btnClearExamDate = null;
    target.ilDescription = null;
    target.etDescription = null;
    target.btnSave = null;
    target.em = null;
  }
}
