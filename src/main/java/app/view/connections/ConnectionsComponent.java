/*
 * Hands out a NetworkConnectionsPresenter wired to the connections view and repository.
 */
package app.view.connections;

public interface ConnectionsComponent {
    NetworkConnectionsPresenter getConnectionsPresenter();
}
