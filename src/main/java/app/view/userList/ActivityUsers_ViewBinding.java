/*
 * Connects ActivityUsers's view fields to the views of its layout: the constructor finds each view
 * by id in source and stores it on the activity, and unbind later clears those fields and drops
 * its own reference to the activity.
 */
package app.view.userList;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.view.customComponent.AppbarSaveDelete;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

public class ActivityUsers_ViewBinding implements Unbinder {
  private ActivityUsers target;

  public ActivityUsers_ViewBinding(ActivityUsers target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.vgSkip = Utils.findRequiredViewAsType(source, R.id.vg_skip, "field 'vgSkip'", ViewGroup.class);
    // Looked up as a plain View with no type check, matching the field's type.
    target.btnSkip = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip'");
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rvUsers'", RecyclerView.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
  }

  @Override
  public void unbind() {
    ActivityUsers target = this.target;
    // A second unbind call throws here, since the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.vgSkip = null;
    target.btnSkip = null;
    target.rvUsers = null;
    target.em = null;
  }
}
