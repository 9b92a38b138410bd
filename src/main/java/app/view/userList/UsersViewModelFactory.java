/*
 * Supplies view models built around one shared UsersPager: create ignores the requested class and
 * returns a new UsersViewModel for any class, cast unchecked to the caller's type.
 */
package app.view.userList;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class UsersViewModelFactory implements ViewModelProvider.Factory {
    private UsersPager pager;

    public UsersViewModelFactory(UsersPager pager) {
        this.pager = pager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) createUsersViewModel(modelClass);
    }

    public UsersViewModel createUsersViewModel(Class modelClass) {
        return new UsersViewModel(pager);
    }
}
