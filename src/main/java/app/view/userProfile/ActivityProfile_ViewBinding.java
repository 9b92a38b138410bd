/*
 * Binds the profile screen's views into an ActivityProfile: the constructor looks up each view in
 * a source view by resource id and stores it in the matching field of the target, and unbind
 * clears those fields again. Calls must run in that order, and unbind works once; a second call
 * throws. The fields cover the app bar, error message view, scroll container, a TextInputLayout
 * and TextInputEditText pair for each of twelve text inputs, the marriage, gender and disability
 * toggles, the military spinner and the save button.
 */
package app.view.userProfile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MSpinner;
import app.view.customComponent.MySwitch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordeno.android.ErrorMessage;
import com.tordeno.androidToggleButton.ToggleButton;

public class ActivityProfile_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, so it also records whether the bindings are still
   * live.
   */
  private ActivityProfile target;

  /**
   * Every lookup is required: Butterknife's findRequiredViewAsType throws an IllegalStateException
   * when source has no view with that id or the view is not of the given class, so a layout that
   * drops or retypes any of these ids fails when the binding is created.
   */
  public ActivityProfile_ViewBinding(ActivityProfile target, View source) {
    this.target = target;

    // The quoted description appears in that exception message to name the field that failed to
    // bind.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.vgContent = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vgContent'", ViewGroup.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // The il_ ids bind the wrapper layouts and the et_ ids below bind the edit texts, paired by
    // suffix, for example il_name with et_name.
    target.ilName = Utils.findRequiredViewAsType(source, R.id.il_name, "field 'ilName'", TextInputLayout.class);
    target.ilLastName =
        Utils.findRequiredViewAsType(source, R.id.il_last_name, "field 'ilLastName'", TextInputLayout.class);
    target.ilHeadline =
        Utils.findRequiredViewAsType(source, R.id.il_headline, "field 'ilHeadline'", TextInputLayout.class);
    target.ilMobile = Utils.findRequiredViewAsType(source, R.id.il_mobile, "field 'ilMobile'", TextInputLayout.class);
    target.ilCountry = Utils.findRequiredViewAsType(source, R.id.il_country, "field 'ilCountry'", TextInputLayout.class);
    target.ilProvince =
        Utils.findRequiredViewAsType(source, R.id.il_province, "field 'ilProvince'", TextInputLayout.class);
    target.ilCity = Utils.findRequiredViewAsType(source, R.id.il_city, "field 'ilCity'", TextInputLayout.class);
    target.ilBirthday =
        Utils.findRequiredViewAsType(source, R.id.il_birth_day, "field 'ilBirthday'", TextInputLayout.class);
    target.illAddress =
        Utils.findRequiredViewAsType(source, R.id.il_address, "field 'illAddress'", TextInputLayout.class);
    target.ilNatCod = Utils.findRequiredViewAsType(source, R.id.il_nat_cod, "field 'ilNatCod'", TextInputLayout.class);
    target.ilRegCod = Utils.findRequiredViewAsType(source, R.id.il_reg_cod, "field 'ilRegCod'", TextInputLayout.class);
    target.ilDisability =
        Utils.findRequiredViewAsType(source, R.id.il_disability, "field 'ilDisability'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
    target.etLastName =
        Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", TextInputEditText.class);
    target.etHeadline =
        Utils.findRequiredViewAsType(source, R.id.et_headline, "field 'etHeadline'", TextInputEditText.class);
    target.etMobile =
        Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", TextInputEditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", TextInputEditText.class);
    target.etProvince =
        Utils.findRequiredViewAsType(source, R.id.et_province, "field 'etProvince'", TextInputEditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", TextInputEditText.class);
    target.etBirthday =
        Utils.findRequiredViewAsType(source, R.id.et_birth_day, "field 'etBirthday'", TextInputEditText.class);
    target.etAddress =
        Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextInputEditText.class);
    target.etNatCod = Utils.findRequiredViewAsType(source, R.id.et_nat_cod, "field 'etNatCod'", TextInputEditText.class);
    target.etRegCod = Utils.findRequiredViewAsType(source, R.id.et_reg_cod, "field 'etRegCod'", TextInputEditText.class);
    target.etDisability =
        Utils.findRequiredViewAsType(source, R.id.et_disability, "field 'etDisability'", TextInputEditText.class);
    // Disability uses three views: its wrapper and edit text plus this MySwitch.
    target.swDisability =
        Utils.findRequiredViewAsType(source, R.id.sw_disability, "field 'swDisability'", MySwitch.class);
    // tbMarriage and swGender are both looked up as ToggleButton, so their layout views must be of
    // that class or the lookup throws.
    target.tbMarriage = Utils.findRequiredViewAsType(source, R.id.tb_marriage, "field 'tbMarriage'", ToggleButton.class);
    target.swGender = Utils.findRequiredViewAsType(source, R.id.sw_gender, "field 'swGender'", ToggleButton.class);
    target.spMilitary = Utils.findRequiredViewAsType(source, R.id.sp_military, "field 'spMilitary'", MSpinner.class);
    // If an earlier lookup threw, the fields already assigned on the target stay set, since the
    // constructor does not undo them.
    target.btnSave = Utils
        .findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before the fields are nulled, so
    // a second unbind sees null and throws instead of running again.
    ActivityProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 33 fields set by the constructor are nulled, so the activity stops referencing these
    // views; code that touches them after unbind gets a NullPointerException.
    target.appBar = null;
    target.vgContent = null;
    target.em = null;
    target.scrollView = null;
    target.ilName = null;
    target.ilLastName = null;
    target.ilHeadline = null;
    target.ilMobile = null;
    target.ilCountry = null;
    target.ilProvince = null;
    target.ilCity = null;
    target.ilBirthday = null;
    target.illAddress = null;
    target.ilNatCod = null;
    target.ilRegCod = null;
    target.ilDisability = null;
    target.etName = null;
    target.etLastName = null;
    target.etHeadline = null;
    target.etMobile = null;
    target.etCountry = null;
    target.etProvince = null;
    target.etCity = null;
    target.etBirthday = null;
    target.etAddress = null;
    target.etNatCod = null;
    target.etRegCod = null;
    target.etDisability = null;
    target.swDisability = null;
    target.tbMarriage = null;
    target.swGender = null;
    target.spMilitary = null;
    target.btnSave = null;
  }
}
