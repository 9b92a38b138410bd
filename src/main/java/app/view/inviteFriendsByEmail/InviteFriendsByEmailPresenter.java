/*
 * Checks the email list and the network, then calls InviteEmailModel.sendInvites and turns its
 * callbacks into calls on the V2 view. The view is set at construction, cleared by detachView and
 * set again by attachView. The async callbacks check it for null; the checks before the send do
 * not.
 */
package app.view.inviteFriendsByEmail;

import android.view.View;

import app.application.ArmangarApplication;
import app.garvoVio.model.entityObject.user.User;
import app.util.AppUtils;
import app.util.callback.UsersCallback;
import app.view.inviteFriendsBasedOnEmailContacts.InviteEmailModel;

import com.armangar.app.armangar.R;

import java.util.List;

public class InviteFriendsByEmailPresenter {

    private InviteFriendsByEmailContract.V2 view;

    private InviteEmailModel inviteService;

    public InviteFriendsByEmailPresenter(InviteFriendsByEmailContract.V2 view, InviteEmailModel inviteService) {
        this.view = view;
        this.inviteService = inviteService;
    }

    /**
     * emails must be non-null, since size() is called on it before anything else.
     */
    public void invite(List<String> emails) {

        if (emails.size() == 0) {
            view.onRejectWithMessage(0, ArmangarApplication.getInstance().getString(R.string.noEmailEntered));

            return;
        }

        // With network: onAccept(View.GONE) and onReject(View.VISIBLE) run before the send, and
        // every outcome calls onReject(View.GONE). Without network: only onAccept(View.VISIBLE)
        // runs.
        if (AppUtils.isNetworkAvailable()) {

            view.onAccept(View.GONE);

            view.onReject(View.VISIBLE);

            inviteService.sendInvites(emails, new UsersCallback<User>() {
                @Override
                public void onSuccess(List<User> users) {
                    if (view != null) {
                        view.onReject(View.GONE);
                        // A null or empty user list counts as a plain sent request. Any returned
                        // user leads to showUsers instead.
                        if (users != null && users.size() > 0) {
                            view.showUsers(users);
                        } else {
                            view.showSentRequest();
                        }
                    }
                }

                @Override
                public void onError(String err) {
                    if (view != null) {
                        view.onReject(View.GONE);
                        view.onAcceptWithMessage(0, err);
                    }
                }

                @Override
                public void onFailure(String err) {
                    if (view != null) {
                        view.onReject(View.GONE);
                        view.onAcceptWithMessage(0, err);
                    }
                }
            });
        } else {
            view.onAccept(View.VISIBLE);
        }
    }

    public void detachView() {
        this.view = null;
    }

    public void attachView(InviteFriendsByEmailContract.V2 view) {
        this.view = view;
    }
}
