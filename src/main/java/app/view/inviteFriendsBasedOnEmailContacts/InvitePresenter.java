/*
 * Mediates between the invite screen and the sender: it forwards a list of emails to InviteSender
 * and turns each callback into calls on the current view. attach and detach swap the view, and
 * every callback checks for null, so a reply that comes after detach is dropped.
 */
package app.view.inviteFriendsBasedOnEmailContacts;

import app.garvoVio.model.entityObject.user.User;
import app.util.callback.ListCallback;
import app.view.inviteFriendsBasedOnEmailContacts.InviteContract.InviteSender;
import app.view.inviteFriendsBasedOnEmailContacts.InviteContract.InviteView;

import java.util.List;

public class InvitePresenter {

    private InviteView view;
    private InviteSender sender;

    InvitePresenter(InviteView view, InviteSender model) {
        this.view = view;
        this.sender = model;
    }

    public void sendInvites(List<String> emails) {
        view.onReject(0);
        sender.sendInvites(emails, new ListCallback<User>() {
            @Override
            public void onSuccess(List<User> u) {
                if (view != null) {
                    view.onReject(8);
                    view.showRequestSent();
                    // A single invite removes just that user's row by email, and two or more
                    // invites empty the whole list. The users returned in u are not used.
                    if (emails.size() == 1) {
                        view.selectUserByEmail(emails.get(0));
                    } else {
                        view.clearUsers();
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (view != null) {
                    view.onReject(8);
                    view.onRejectWithMessage(0, errorMessage);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (view != null) {
                    view.onReject(8);
                    view.onAcceptWithMessage(0, errorMessage);
                }
            }
        });
    }

    public void detach() {
        view = null;
    }

    public void attach(InviteView view) {
        this.view = view;
    }
}
