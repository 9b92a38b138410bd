/*
 * Sets the five bound view fields of RecruitSettingFragment from the inflated view and clears them
 * on unbind. btnAdd is looked up as a plain View and the others as their declared types. A missing
 * id or a wrong type fails in the constructor, before the fragment uses any field.
 */
package app.view.empl_conditions;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class RecruitSettingFragment_ViewBinding implements Unbinder {
  private RecruitSettingFragment target;

  public RecruitSettingFragment_ViewBinding(RecruitSettingFragment target, View source) {
    this.target = target;

    target.btnAdd = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.tvSeekJob = Utils.findRequiredViewAsType(source, R.id.tv_seek_job, "field 'tvSeekJob'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.glContracts = Utils.findRequiredViewAsType(source, R.id.gl_contract, "field 'glContracts'", GridLayout.class);
    target.glSeekLocations = Utils.findRequiredViewAsType(source, R.id.gl_seek_locations, "field 'glSeekLocations'", GridLayout.class);
  }

  @Override
  public void unbind() {
    RecruitSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of running again. RecruitSettingFragment.onDestroyView calls
    // unbind after its superclass call.
    this.target = null;

    target.btnAdd = null;
    target.tvSeekJob = null;
    target.tvSalary = null;
    target.glContracts = null;
    target.glSeekLocations = null;
  }
}
