/*
 * Keeps a process-wide list of users and a list of selected users behind a lazily created single
 * instance. getInstance uses double-checked locking on a volatile field. The getters return the
 * live lists, and the setters replace their contents. clear() sets both lists to null, after which
 * the getters return null until a setter runs again.
 */
package app.view.customComponent;

import app.garvoVio.model.entityObject.user.User;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UserListRegistry {
    private static volatile UserListRegistry instance = null;

    private List<User> users = new ArrayList<>();
    private List<User> selectedUsers = new ArrayList<>();

    private UserListRegistry() {
        // Once an instance exists, a further call to the constructor, for example by reflection,
        // throws.
        if (instance != null) {
            throw new RuntimeException("use getInstance() ...");
        }
    }

    public static UserListRegistry getInstance() {
        if (instance == null) {
            synchronized (UserListRegistry.class) {
                if (instance == null) {
                    instance = new UserListRegistry();
                }
            }
        }
        return instance;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        // The input is copied before the clear, so passing the list returned by getUsers refills
        // it rather than emptying it. Without the copy, clear would wipe the source and addAll
        // would add nothing.
        users = users == null ? null : new ArrayList<>(users);
        // A null field left by clear() is replaced with a new list; a null or empty input leaves
        // the list empty.
        if (this.users == null)
            this.users = new ArrayList<>();
        else
            this.users.clear();

        if (CollectionUtils.isNotEmpty(users))
            this.users.addAll(users);
    }

    public List<User> getSelectedUsers() {
        return selectedUsers;
    }

    public void setSelectedUsers(List<User> selectedUsers) {
        // Takes the same copy-then-clear steps as setUsers, for the selected list.
        selectedUsers = selectedUsers == null ? null : new ArrayList<>(selectedUsers);
        if (this.selectedUsers == null)
            this.selectedUsers = new ArrayList<>();
        else
            this.selectedUsers.clear();

        if (CollectionUtils.isNotEmpty(selectedUsers))
            this.selectedUsers.addAll(selectedUsers);
    }

    public void clear() {
        this.users = null;
        this.selectedUsers = null;
    }

    public boolean hasSelectedUsers() {
        // Returns false both for the null list left by clear() and for an empty one.
        return CollectionUtils.isNotEmpty(selectedUsers);
    }
}
