/*
 * Dagger factory that gets the ConnectionsRepository from ConnectionsModule.provideApi. get and
 * the static helpers all go through provideApi, which throws a NullPointerException with the
 * message shown if the module returns null. The module builds a new repository on each call, so
 * any sharing depends on the caller.
 */
package app.view.connections;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectionsApiFactory implements Factory<ConnectionsRepository> {
  private final ConnectionsModule module;

  public ConnectionsApiFactory(ConnectionsModule module) {
    this.module = module;
  }

  @Override
  public ConnectionsRepository get() {
    return proxyProvideApi(module);
  }

  public static ConnectionsRepository proxyProvideApi(ConnectionsModule instance) {
    return provideApi(instance);
  }

  public static ConnectionsApiFactory create(ConnectionsModule module) {
    return new ConnectionsApiFactory(module);
  }

  public static ConnectionsRepository provideApi(ConnectionsModule instance) {
    return Preconditions.checkNotNull(instance.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
