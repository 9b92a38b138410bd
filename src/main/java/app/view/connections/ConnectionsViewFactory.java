/*
 * Dagger factory that hands out the view held by ConnectionsModule. Every path ends in
 * provideView, which throws a NullPointerException with the message shown if the module holds
 * null. The module returns the view it was built with, so repeated get calls give the same object.
 */
package app.view.connections;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectionsViewFactory implements Factory<ConnectionsContract.View2> {
  private final ConnectionsModule module;

  public ConnectionsViewFactory(ConnectionsModule module) {
    this.module = module;
  }

  @Override
  public ConnectionsContract.View2 get() {
    return proxyProvideView(module);
  }

  public static ConnectionsContract.View2 proxyProvideView(ConnectionsModule instance) {
    return provideView(instance);
  }

  public static ConnectionsViewFactory create(ConnectionsModule module) {
    return new ConnectionsViewFactory(module);
  }

  public static ConnectionsContract.View2 provideView(ConnectionsModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
