/*
 * Builds presenters for the connections screen from a ConnectionsModule that must be set.
 * initialize wraps both factories in DoubleCheck, so each component creates the view and the
 * repository at most once. getConnectionsPresenter returns a new presenter on every call, but all
 * of them share that one view and repository.
 */
package app.view.connections;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerConnectionsComponent implements ConnectionsComponent {
    private Provider<ConnectionsContract.View2> viewProvider;
    private Provider<ConnectionsRepository> apiProvider;

    private DaggerConnectionsComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.viewProvider = DoubleCheck.provider(ConnectionsViewFactory.create(builder.connectionsModule));
        this.apiProvider = DoubleCheck.provider(ConnectionsApiFactory.create(builder.connectionsModule));
    }

    @Override
    public NetworkConnectionsPresenter getConnectionsPresenter() {
        // Each call creates a new presenter, while viewProvider and apiProvider return their
        // cached instances.
        return new NetworkConnectionsPresenter(this.viewProvider.get(), this.apiProvider.get());
    }

    public static final class Builder {
        private ConnectionsModule connectionsModule;

        private Builder() {
        }

        public ConnectionsComponent build() {
            // A null module is already rejected in connectionsModule(); this check catches a
            // module that was never set.
            if (this.connectionsModule == null) {
                throw new IllegalStateException(ConnectionsModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerConnectionsComponent(this);
        }

        public Builder connectionsModule(ConnectionsModule connectionsModule) {
            this.connectionsModule = Preconditions.checkNotNull(connectionsModule);
            return this;
        }
    }
}
