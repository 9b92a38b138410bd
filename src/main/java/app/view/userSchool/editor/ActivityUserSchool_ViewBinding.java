/*
 * Connects ActivityUserSchool's @BindView fields to the views of its layout and clears them again.
 * The constructor looks up each id under the given root view with ButterKnife's Utils and assigns
 * the result straight to the activity's package-visible field. unbind sets the same fields to
 * null, so the activity no longer holds its views.
 */
package app.view.userSchool.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MSpinner;
import app.view.customComponent.MyMaterialButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivityUserSchool_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where the null marks the bindings as cleared.
   */
  private ActivityUserSchool activity;

  /**
   * Each lookup carries the R.id, a text naming the field for the error raised when the view is
   * missing, and for most fields the expected class. btnClearStartDate and btnClearEndDate are
   * declared as plain View, so they use findRequiredView without a class.
   */
  public ActivityUserSchool_ViewBinding(ActivityUserSchool activity, View source) {
    this.activity = activity;
    activity.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    activity.scrollableContent = Utils.findRequiredViewAsType(source, R.id.scrollable_content, "field 'scrollableContent'", ViewGroup.class);
    activity.spDegreeLevel = Utils.findRequiredViewAsType(source, R.id.sp_degree_level, "field 'spDegreeLevel'", MSpinner.class);
    activity.ilField = Utils.findRequiredViewAsType(source, R.id.il_field, "field 'ilField'", MyTextInputLayout.class);
    activity.etField = Utils.findRequiredViewAsType(source, R.id.et_field, "field 'etField'", MyTextInputEditText.class);
    activity.ilSchool = Utils.findRequiredViewAsType(source, R.id.il_school, "field 'ilSchool'", MyTextInputLayout.class);
    activity.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", MyTextInputEditText.class);
    activity.btnCouldNotFindSchool = Utils.findRequiredViewAsType(source, R.id.btn_could_not_find_your_school, "field 'btnCouldNotFindSchool'", MyMaterialButton.class);
    activity.vgDatStart = Utils.findRequiredViewAsType(source, R.id.vg_dat_start, "field 'vgDatStart'", ViewGroup.class);
    activity.ilDatStart = Utils.findRequiredViewAsType(source, R.id.il_dat_start, "field 'ilDatStart'", MyTextInputLayout.class);
    activity.etDatStart = Utils.findRequiredViewAsType(source, R.id.et_dat_start, "field 'etDatStart'", MyTextInputEditText.class);
    activity.btnClearStartDate = Utils.findRequiredView(source, R.id.btn_clear_start_date, "field 'btnClearStartDate'");
    activity.vgDatEnd = Utils.findRequiredViewAsType(source, R.id.vg_dat_end, "field 'vgDatEnd'", ViewGroup.class);
    activity.ilDatEnd = Utils.findRequiredViewAsType(source, R.id.il_dat_end, "field 'ilDatEnd'", MyTextInputLayout.class);
    activity.etDatEnd = Utils.findRequiredViewAsType(source, R.id.et_dat_end, "field 'etDatEnd'", MyTextInputEditText.class);
    activity.btnClearEndDate = Utils.findRequiredView(source, R.id.btn_clear_end_date, "field 'btnClearEndDate'");
    activity.ilDescription = Utils.findRequiredViewAsType(source, R.id.il_description, "field 'ilDescription'", MyTextInputLayout.class);
    activity.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MyTextInputEditText.class);
    activity.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    activity.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
  }

  /**
   * Drops the activity reference before the fields, then nulls every field the constructor
   * assigned.
   */
  @Override
  public void unbind() {
    ActivityUserSchool activity = this.activity;
    // A second unbind throws instead of running again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.appBar = null;
    activity.scrollView = null;
    activity.scrollableContent = null;
    activity.spDegreeLevel = null;
    activity.ilField = null;
    activity.etField = null;
    activity.ilSchool = null;
    activity.etSchool = null;
    activity.btnCouldNotFindSchool = null;
    activity.vgDatStart = null;
    activity.ilDatStart = null;
    activity.etDatStart = null;
    activity.btnClearStartDate = null;
    activity.vgDatEnd = null;
    activity.ilDatEnd = null;
    activity.etDatEnd = null;
    activity.btnClearEndDate = null;
    activity.ilDescription = null;
    activity.etDescription = null;
    activity.em = null;
    activity.btnSave = null;
  }
}
