/*
 * Dagger factory that calls the held NetworkModule's instance provider, so each get yields a new
 * NotificationService. create wraps a module in a new factory rather than returning a service, and
 * a null from the module becomes a NullPointerException with the message shown.
 */
package app.injection;

import app.garvoVio.NotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationServiceFactory implements Factory<NotificationService> {
  private final NetworkModule module;

  public NotificationServiceFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NotificationService get() {
    return provideNotificationService(module);
  }

  public static NotificationServiceFactory create(NetworkModule module) {
    return new NotificationServiceFactory(module);
  }

  public static NotificationService provideNotificationService(NetworkModule instance) {
    return proxyProvideNotificationService(instance);
  }

  public static NotificationService proxyProvideNotificationService(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideNotificationService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
