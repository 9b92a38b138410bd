/*
 * Links the three pieces: InviteEmailModel implements InviteSender, the activity implements
 * InviteView, and InvitePresenter holds one of each and routes results between them.
 */
package app.view.inviteFriendsBasedOnEmailContacts;

import app.garvoVio.model.entityObject.user.User;
import app.util.callback.ListCallback;
import app.view.base.ActionCallback;

import java.util.List;

public interface InviteContract {

  interface InviteSender {
    void sendInvites(List<String> emails, ListCallback<User> callback);
  }

  interface InviteView extends ActionCallback {
    void clearUsers();

    void selectUserByEmail(String email);
    void showRequestSent();
  }
}
