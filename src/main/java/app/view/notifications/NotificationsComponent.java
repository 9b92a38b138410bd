/*
 * Builds the factory that gives FragmentNotifications its view model. create() makes a component
 * through the builder, and getFactory() wraps a notification service obtained from the component's
 * NetworkModule.
 */
package app.view.notifications;

import app.injection.NetworkModule;
import app.injection.NotificationServiceFactory;

public final class NotificationsComponent implements NotificationsFactoryProvider {
  private NetworkModule module;

  private NotificationsComponent(Builder builder) {
    initialize(builder);
  }

  public static NotificationsFactoryProvider create() {
    return new Builder().build();
  }

  private void initialize(final Builder builder) {


    this.module = builder.module;

  }

  @Override
  public NotificationsViewModelFactory getFactory() {
    // Each call builds a new service and a new factory.
    return new NotificationsViewModelFactory(NotificationServiceFactory.provideNotificationService(module));
  }

  public static final class Builder {
    private NetworkModule module;

    private Builder() {
    }

    public NotificationsFactoryProvider build() {
      // No setter fills module, so every build supplies a fresh NetworkModule.
      if (module == null) {
        this.module = new NetworkModule();
      }
      return new NotificationsComponent(this);
    }
  }
}
