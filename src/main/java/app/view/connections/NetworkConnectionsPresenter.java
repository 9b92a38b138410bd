/*
 * Drives a connections list view from a repository: loadConnections checks for a network, shows
 * progress and asks the interactor for the user's connections, then turns the callback into
 * progress, list, message or error calls on the view. deleteConnection deletes one connection and,
 * on success, reloads the list. The view is held in a field that detachView clears and attachView
 * replaces, and every callback checks it for null, so results that arrive while detached are
 * dropped. Both public actions touch the view before any callback runs, so they expect a view to
 * be attached when called.
 */
package app.view.connections;

import android.view.View;

import app.application.ArmangarApplication;
import app.garvoVio.model.entityObject.user.User;
import app.util.AppUtils;
import app.util.callback.ActionCallback;
import app.util.callback.ListCallback;

import com.armangar.app.armangar.R;

import java.util.List;

public class NetworkConnectionsPresenter {
    private final String tag = "NetworkConnectionsPresenter";
    private ConnectionsContract.View2 view;
    private final ConnectionsRepository interactor;

    public NetworkConnectionsPresenter(ConnectionsContract.View2 view, ConnectionsRepository interactor) {
        this.view = view;
        this.interactor = interactor;
    }


    public void deleteConnection(final String userId, String connectionId) {
        view.setProgressVisibility(View.VISIBLE);
        // Progress is not hidden on success here; loadConnections, called from onSuccess, shows it
        // again and hides it when the reload finishes or when no network is found.
        interactor.deleteConnection(userId, connectionId, new ActionCallback() {

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.setProgressVisibility(View.GONE);
                    view.showError(View.VISIBLE, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (view != null) {
                    loadConnections(userId);
                }
            }
        });
    }

    public void loadConnections(final String userId) {
        if (AppUtils.isNetworkAvailable()) {
            view.setNoNetworkVisibility(View.GONE);
            view.setProgressVisibility(View.VISIBLE);
            interactor.fetchConnections(userId, "", new ListCallback<User>() {
                @Override
                public void onError(String msg) {

                    if (view != null) {
                        view.setProgressVisibility(View.GONE);
                        view.showError(View.VISIBLE, msg);
                    }
                }

                @Override
                public void onSuccess(List<User> items) {
                    if (view != null) {
                        view.setProgressVisibility(View.GONE);
                        // A null or empty list shows the noNetworkConnection string as a message
                        // instead of an empty list.
                        if (items != null && items.size() > 0) {
                            view.showConnections(items);
                        } else
                            view.showMessage(View.VISIBLE, ArmangarApplication.getInstance().getString(R.string.noNetworkConnection));
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (view != null) {
                        view.setProgressVisibility(View.GONE);
                        view.showMessage(View.VISIBLE, msg);

                    }
                }
            });
        } else {
            view.setProgressVisibility(View.GONE);
            view.setNoNetworkVisibility(View.VISIBLE);
        }


    }

    public void detachView() {
        view = null;
    }

    public void attachView(ConnectionsContract.View2 view) {
        this.view = view;
    }


}
