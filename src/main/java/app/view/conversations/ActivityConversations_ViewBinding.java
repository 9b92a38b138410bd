/*
 * Fills the four bound view fields of ActivityConversations from a root view and clears them on
 * unbind, using ButterKnife's findRequiredViewAsType, which fails when a view with the given id is
 * absent or of another type.
 */
package app.view.conversations;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.view.customComponent.AppbarSaveDelete;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tordeno.android.ErrorMessage;
import butterknife.internal.Utils;

public class ActivityConversations_ViewBinding implements Unbinder {

  private ActivityConversations target;

  public ActivityConversations_ViewBinding(ActivityConversations target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ActivityConversations target = this.target;
    // Copying target into a local and nulling the field first makes a second unbind throw instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.appBar = null;
    target.errorMessage = null;
    target.fab = null;
  }
}
