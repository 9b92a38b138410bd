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

        // The presenter speaks in visibilities (View.VISIBLE or View.GONE); each call goes to the
        // callback the fragment implements for it.

        default void showConnections(List<User> users) {
            onConnectionsLoaded(users);
        }

        default void setProgressVisibility(int visibility) {
            onReject(visibility);
        }

        default void showError(int visibility, String message) {
            onAcceptWithMessage(visibility, message);
        }

        default void showMessage(int visibility, String message) {
            onRejectWithMessage(visibility, message);
        }

        /**
         * The no-network view (with its retry) is shown only for View.VISIBLE.
         */
        default void setNoNetworkVisibility(int visibility) {
            if (visibility == android.view.View.VISIBLE) {
                onAccept(visibility);
            }
        }

    }
}
