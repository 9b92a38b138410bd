package app.util.callback;

import android.view.View;

import app.garvoVio.model.entityObject.user.User;

/**
 * Opens the actions menu for a user row, anchored to the clicked view.
 */
public interface UserMenuListener {

    void showMenuFor(View view, User user);
}
