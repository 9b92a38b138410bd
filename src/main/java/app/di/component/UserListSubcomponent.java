/*
 * Declares the single accessor for the user list screen's view model factory.
 */
package app.di.component;

import app.view.userList.UsersViewModelFactory;

public interface UserListSubcomponent {
  UsersViewModelFactory getUserListPresenter();
}
