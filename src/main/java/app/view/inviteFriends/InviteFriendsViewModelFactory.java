package app.view.inviteFriends;

import androidx.lifecycle.u;
import androidx.lifecycle.v;

import app.garvoVio.InviteMyFriendsBusinessLogic;

/**
 * Ignores modelClass and always returns an InviteFriendsViewModel, so it suits only that class.
 */
public class InviteFriendsViewModelFactory implements v.b_2 {

    private InviteMyFriendsBusinessLogic repository;

    public InviteFriendsViewModelFactory(InviteMyFriendsBusinessLogic repository) {
        this.repository = repository;
    }

    @Override
    public u a(Class modelClass) {
        return createViewModel(modelClass);
    }

    public InviteFriendsViewModel createViewModel(Class modelClass) {
        return new InviteFriendsViewModel(this.repository);
    }
}
