package app.di.component;

import app.garvoVio.ApiClient;
import app.garvoVio.SessionManager;
import app.chat.ChatSocketClient;
import app.dashboard.DashboardRepository;
import app.view.update.VersionInfoLoader;

/**
 * Application-wide bindings that the subcomponents read their shared dependencies through.
 */
public interface ApplicationComponent {
  SessionManager getSessionManager();

  VersionInfoLoader getUpdateComponent();
  DashboardRepository getDataSource();
  ApiClient getBusinessLogic();
  io.reactivex.p getRxScheduler();

  ChatSocketClient getApiService();

}
