/*
 * Looks up the activity's app bar, list and send button by id in the given root view and stores
 * them in the activity's fields, which ButterKnife.bind in onCreate relies on. unbind clears those
 * fields again.
 */
package app.view.inviteFriendsBasedOnEmailContacts;

import android.view.View;
import android.widget.ListView;

import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;

public class ActivityInviteFriendsBasedOnEmailContacts_ViewBinding implements Unbinder {
  private ActivityInviteFriendsBasedOnEmailContacts target;

  public ActivityInviteFriendsBasedOnEmailContacts_ViewBinding(ActivityInviteFriendsBasedOnEmailContacts target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view is of another type, and
    // names the field in the message.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppbarSaveDelete.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", BottomToolbarSingleButton.class);
  }

  @Override
  public void unbind() {
    ActivityInviteFriendsBasedOnEmailContacts target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.list = null;
    target.btnSend = null;
  }
}
