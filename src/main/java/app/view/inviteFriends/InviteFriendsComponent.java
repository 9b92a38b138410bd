/*
 * Declares what the invite screen takes from its component: the view model factory.
 */
package app.view.inviteFriends;

public interface InviteFriendsComponent {
    InviteFriendsViewModelFactory viewModelFactory();
}
