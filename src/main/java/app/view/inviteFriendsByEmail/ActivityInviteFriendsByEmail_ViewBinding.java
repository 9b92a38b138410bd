/*
 * Generated ButterKnife binder that fills the activity's annotated view fields from the layout and
 * clears them again in unbind.
 */
package app.view.inviteFriendsByEmail;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;

import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import butterknife.internal.Utils;

public class ActivityInviteFriendsByEmail_ViewBinding implements Unbinder {
  private ActivityInviteFriendsByEmail target;

  /**
   * Each view is looked up by id with a required lookup, and the quoted field name labels the
   * failure when a view is missing or has the wrong type.
   */
  public ActivityInviteFriendsByEmail_ViewBinding(ActivityInviteFriendsByEmail target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.btnAdd = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.em = Utils.findRequiredViewAsType(source, R.id.em, "field 'em'", ErrorMessage.class);
    target.btnInviteAll = Utils.findRequiredViewAsType(source, R.id.btn_invite_all, "field 'btnInviteAll'", BottomToolbarSingleButton.class);
  }

  @Override
  public void unbind() {
    ActivityInviteFriendsByEmail target = this.target;
    // unbind may run only once: the first call drops target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity no longer holds its views.
    target.root = null;
    target.appBar = null;
    target.btnAdd = null;
    target.etEmail = null;
    target.listView = null;
    target.em = null;
    target.btnInviteAll = null;
  }
}
