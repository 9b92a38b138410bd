package app.view.connections;

import app.garvoVio.model.entityObject.user.User;
import app.view.base.ActionCallback;

import java.util.List;

public interface ConnectionsContract  {
    /**
     * The view side of the connections screen. onConnectionsLoaded receives the loaded users.
     */
    interface View2 extends ActionCallback {
        void onConnectionsLoaded(List<User> data);

    }
}
