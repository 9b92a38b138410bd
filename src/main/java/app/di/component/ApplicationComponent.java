/*
 * Defines the application-wide lookup that every subcomponent in this package reads its
 * dependencies from. Its two default methods are alternate names that forward to getApiService and
 * getDataSource, so an implementer supplies only the six abstract getters.
 */
package app.di.component;

import app.garvoVio.UserApiClient;
import app.garvoVio.NotificationService;
import app.chat.ChatSocketClient;
import app.dashboard.DashboardRepository;
import app.view.update.VersionInfoLoader;

public interface ApplicationComponent {
  NotificationService getSessionManager();

  VersionInfoLoader getUpdateComponent();
  DashboardRepository getDataSource();
  UserApiClient getBusinessLogic();
  io.reactivex.p getRxScheduler();

  ChatSocketClient getApiService();

  /**
   * The sync service's name for getApiService().
   */
  default ChatSocketClient getDashboardComponent() {
    return getApiService();
  }

  /**
   * The push service's name for getDataSource().
   */
  default DashboardRepository dashboardRepository() {
    return getDataSource();
  }

}
