/*
 * Hands ViewModelProvider the view model for the invite screen; it ignores modelClass and always
 * builds an InviteFriendsViewModel around the repository given to its constructor.
 */
package app.view.inviteFriends;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.garvoVio.InviteMyFriendsBusinessLogic;

public class InviteFriendsViewModelFactory implements ViewModelProvider.Factory {

    private InviteMyFriendsBusinessLogic repository;

    public InviteFriendsViewModelFactory(InviteMyFriendsBusinessLogic repository) {
        this.repository = repository;
    }

    @Override
    public ViewModel create(Class modelClass) {
        return createViewModel(modelClass);
    }

    public InviteFriendsViewModel createViewModel(Class modelClass) {
        return new InviteFriendsViewModel(this.repository);
    }
}
