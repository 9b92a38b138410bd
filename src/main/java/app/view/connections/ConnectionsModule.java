/*
 * Supplies the view it was built with, and a new ConnectionsRepository on each provideApi call, to
 * the Dagger factories.
 */
package app.view.connections;

public class ConnectionsModule {
    private final ConnectionsContract.View2 view;

    public ConnectionsModule(ConnectionsContract.View2 view) {
        this.view = view;
    }

    ConnectionsContract.View2 provideView() {
        return view;
    }

    ConnectionsRepository provideApi() {
        return new ConnectionsRepository();
    }
}
