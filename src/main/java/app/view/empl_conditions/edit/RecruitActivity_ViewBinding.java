/*
 * Fills RecruitActivity's @BindView fields from a view tree and clears them again.
 * ButterKnife.bind in the activity's onCreate creates this binding; the constructor looks up each
 * of the 19 fields by id. unbind, called from onDestroy, sets them all to null and drops the
 * activity. The quoted field names appear only in the exceptions thrown when a view is missing or
 * has the wrong type.
 */
package app.view.empl_conditions.edit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.gridlayout.widget.GridLayout;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyRadioGroup;
import app.view.customComponent.MySwitch;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.google.android.material.textfield.TextInputEditText;
import com.tordeno.android.ErrorMessage;
import butterknife.internal.Utils;

public class RecruitActivity_ViewBinding implements Unbinder {
  private RecruitActivity target;

  /**
   * Any id absent from source makes the lookup throw, so the layout must contain every one of
   * these views; the AsType variant also checks the class, so R.id.em must be an ErrorMessage.
   */
  public RecruitActivity_ViewBinding(RecruitActivity target, View source) {
    this.target = target;

    // root and btnAddProvince are plain View fields, so they need no type check.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.swJobSeeker = Utils.findRequiredViewAsType(source, R.id.sw_job_seeker, "field 'swJobSeeker'", MySwitch.class);
    target.chbContractTypeFull = Utils.findRequiredViewAsType(source, R.id.chb_contract_type_full, "field 'chbContractTypeFull'", CheckBox.class);
    target.chbContractTypePart = Utils.findRequiredViewAsType(source, R.id.chb_contract_type_part, "field 'chbContractTypePart'", CheckBox.class);
    target.chbContractTypeTemporary = Utils.findRequiredViewAsType(source, R.id.chb_contract_type_temporary, "field 'chbContractTypeTemporary'", CheckBox.class);
    target.chbContractTypeContract = Utils.findRequiredViewAsType(source, R.id.chb_contract_type_contract, "field 'chbContractTypeContract'", CheckBox.class);
    target.chbContractTypeInternship = Utils.findRequiredViewAsType(source, R.id.chb_contract_type_internship, "field 'chbContractTypeInternship'", CheckBox.class);
    target.chbContractTypeCommission = Utils.findRequiredViewAsType(source, R.id.chb_contract_type_commission, "field 'chbContractTypeCommission'", CheckBox.class);
    target.ilSalary = Utils.findRequiredViewAsType(source, R.id.il_salary, "field 'ilSalary'", MyTextInputLayout.class);
    target.etSalary = Utils.findRequiredViewAsType(source, R.id.et_salary, "field 'etSalary'", TextInputEditText.class);
    // rgSeekerLocation must be a MyRadioGroup; the activity stores the location type in its tag
    // and listens for its changes.
    target.rgSeekerLocation = Utils.findRequiredViewAsType(source, R.id.rg_seeker_location, "field 'rgSeekerLocation'", MyRadioGroup.class);
    target.rbSeekerLocationAll = Utils.findRequiredViewAsType(source, R.id.rb_seeker_location_all, "field 'rbSeekerLocationAll'", RadioButton.class);
    target.rbSeekerLocationProfile = Utils.findRequiredViewAsType(source, R.id.rb_seeker_location_profile, "field 'rbSeekerLocationProfile'", RadioButton.class);
    target.rbSeekerLocationSelective = Utils.findRequiredViewAsType(source, R.id.rb_seeker_location_selective, "field 'rbSeekerLocationSelective'", RadioButton.class);
    target.glSeekerLocations = Utils.findRequiredViewAsType(source, R.id.gl_seeker_locations, "field 'glSeekerLocations'", GridLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
    target.btnAddProvince = Utils.findRequiredView(source, R.id.btn_add_province, "field 'btnAddProvince'");
    // em is the error view that renderState drives while loading.
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    RecruitActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this the activity's view fields are null, so any activity code that reads them after
    // onDestroy gets null.
    target.root = null;
    target.appBar = null;
    target.swJobSeeker = null;
    target.chbContractTypeFull = null;
    target.chbContractTypePart = null;
    target.chbContractTypeTemporary = null;
    target.chbContractTypeContract = null;
    target.chbContractTypeInternship = null;
    target.chbContractTypeCommission = null;
    target.ilSalary = null;
    target.etSalary = null;
    target.rgSeekerLocation = null;
    target.rbSeekerLocationAll = null;
    target.rbSeekerLocationProfile = null;
    target.rbSeekerLocationSelective = null;
    target.glSeekerLocations = null;
    target.btnSave = null;
    target.btnAddProvince = null;
    target.em = null;
  }
}
