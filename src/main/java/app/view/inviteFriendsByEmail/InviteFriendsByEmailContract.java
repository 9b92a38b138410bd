/*
 * Declares the view side that InviteFriendsByEmailPresenter calls back into, adding the
 * sent-request and user-list callbacks to ActionCallback.
 */
package app.view.inviteFriendsByEmail;

import app.garvoVio.model.entityObject.user.User;
import app.view.base.ActionCallback;

import java.util.List;

public interface InviteFriendsByEmailContract {
    interface V2 extends ActionCallback {
        void showSentRequest ();

        void showUsers (List<User> users);
    }
}
