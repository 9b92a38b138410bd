/*
 * Assigns each view field of an ActivityUserCourse from the root view at construction, and sets
 * them all back to null on unbind. findRequiredViewAsType looks a view up by id and casts it to
 * the given type. The quoted field name goes into its failure message when the id is missing or
 * the view has another type. A binding can be unbound only once.
 */
package app.view.userCourse.edit;

import android.view.View;
import android.widget.ScrollView;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MSpinner;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

/**
 * Wires the views of activity_user_course to the activity fields by resource id.
 */
public class ActivityUserCourse_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as already cleared.
   */
  private ActivityUserCourse target;

  /**
   * Every lookup is required, so the source view must contain all eleven ids with views of the
   * listed types.
   */
  public ActivityUserCourse_ViewBinding(ActivityUserCourse target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.ilName = Utils.findRequiredViewAsType(source, R.id.il_name, "field 'ilName'", MyTextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", MyTextInputEditText.class);
    target.ilNum = Utils.findRequiredViewAsType(source, R.id.il_num, "field 'ilNum'", MyTextInputLayout.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", MyTextInputEditText.class);
    target.spOccupation = Utils.findRequiredViewAsType(source, R.id.sp_occupation, "field 'spOccupation'", MSpinner.class);
    target.ilDescription = Utils.findRequiredViewAsType(source, R.id.il_description, "field 'ilDescription'", MyTextInputLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MyTextInputEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    ActivityUserCourse target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binding holds no reference to the activity after
    // unbind.
    this.target = null;

    // From here on, the activity's view fields read null, so they must not be used after unbind.
    target.appBar = null;
    target.scrollView = null;
    target.ilName = null;
    target.etName = null;
    target.ilNum = null;
    target.etNum = null;
    target.spOccupation = null;
    target.ilDescription = null;
    target.etDescription = null;
    target.btnSave = null;
    target.em = null;
  }
}
