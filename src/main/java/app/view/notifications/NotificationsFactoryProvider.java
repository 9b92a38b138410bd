/*
 * Supplies the factory that creates NotificationsViewModel instances.
 */
package app.view.notifications;

public interface NotificationsFactoryProvider {
  NotificationsViewModelFactory getFactory();
}
