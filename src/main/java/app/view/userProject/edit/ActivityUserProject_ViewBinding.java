/*
 * Binds each view of ActivityUserProject by its id into the matching field, and clears them all
 * again on unbind. The constructor looks up every view as a required view: it uses
 * findRequiredViewAsType for the typed fields and findRequiredView for memberGroup. The quoted
 * field name is used in the message raised when a view is missing or has another type.
 */
package app.view.userProject.edit;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MSpinner;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivityUserProject_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ActivityUserProject target;

  /**
   * Every lookup is required, so the layout must contain each of these ids with a view of the
   * given type.
   */
  public ActivityUserProject_ViewBinding(ActivityUserProject target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.ilProjectTitle = Utils.findRequiredViewAsType(source, R.id.il_project_title, "field 'ilProjectTitle'", MyTextInputLayout.class);
    target.etProjectTitle = Utils.findRequiredViewAsType(source, R.id.et_project_title, "field 'etProjectTitle'", MyTextInputEditText.class);
    target.ilUrl = Utils.findRequiredViewAsType(source, R.id.il_url, "field 'ilUrl'", MyTextInputLayout.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", MyTextInputEditText.class);
    target.ilDescription = Utils.findRequiredViewAsType(source, R.id.il_description, "field 'ilDescription'", MyTextInputLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", MyTextInputEditText.class);
    target.spOccupation = Utils.findRequiredViewAsType(source, R.id.sp_occupation, "field 'spOccupation'", MSpinner.class);
    target.ilDatStart = Utils.findRequiredViewAsType(source, R.id.il_dat_start, "field 'ilDatStart'", MyTextInputLayout.class);
    target.etDatStart = Utils.findRequiredViewAsType(source, R.id.et_dat_start, "field 'etDatStart'", MyTextInputEditText.class);
    target.ilDatEnd = Utils.findRequiredViewAsType(source, R.id.il_dat_end, "field 'ilDatEnd'", MyTextInputLayout.class);
    target.etDatEnd = Utils.findRequiredViewAsType(source, R.id.et_dat_end, "field 'etDatEnd'", MyTextInputEditText.class);
    target.btnClearEndDate = Utils.findRequiredViewAsType(source, R.id.btn_clear_end_date, "field 'btnClearEndDate'", AppCompatImageButton.class);
    target.btnClearStartDate = Utils.findRequiredViewAsType(source, R.id.btn_clear_start_date, "field 'btnClearStartDate'", AppCompatImageButton.class);
    target.rvMembers = Utils.findRequiredViewAsType(source, R.id.rv_members, "field 'rvMembers'", RecyclerView.class);
    target.btnAddMember = Utils.findRequiredViewAsType(source, R.id.btn_add_member, "field 'btnAddMember'", AppCompatImageButton.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    // Typed only as View, so no cast check is applied to memberGroup.
    target.memberGroup = Utils.findRequiredView(source, R.id.vg_members, "field 'memberGroup'");
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", BottomToolbarSingleButton.class);
  }

  /**
   * Clears target first, so a second call throws "Bindings already cleared." instead of running
   * again. It then drops every view reference, leaving the activity holding none of the bound
   * views.
   */
  @Override
  public void unbind() {
    ActivityUserProject target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.ilProjectTitle = null;
    target.etProjectTitle = null;
    target.ilUrl = null;
    target.etUrl = null;
    target.ilDescription = null;
    target.etDescription = null;
    target.spOccupation = null;
    target.ilDatStart = null;
    target.etDatStart = null;
    target.ilDatEnd = null;
    target.etDatEnd = null;
    target.btnClearEndDate = null;
    target.btnClearStartDate = null;
    target.rvMembers = null;
    target.btnAddMember = null;
    target.scrollView = null;
    target.em = null;
    target.memberGroup = null;
    target.btnSave = null;
  }
}
