/*
 * Keeps one process-wide holder that builds the application component once and builds the
 * dashboard subcomponent on top of it when it is first requested. getInstance creates the holder
 * on its first call under a lock, and every later call returns that same holder, so a Context
 * passed on a later call is ignored. reset clears the static reference, and the next getInstance
 * then builds a fresh component graph. A holder obtained before reset keeps its own component and
 * dashboard subcomponent.
 */
package app.di;

import android.content.Context;

import app.di.component.ApplicationComponent;
import app.di.component.ApplicationComponentImpl;
import app.di.component.DashboardSubcomponent;
import app.di.component.DashboardSubcomponentImpl;
import app.injection.AppModule;
import app.injection.DashboardModule;
import app.injection.LegacyModule;
import app.injection.UserModule;

public class AppComponentHolder {
  private static final Object lock = new Object();
  /**
   * Volatile so the unlocked first null check in getInstance sees a fully constructed holder
   * published by another thread.
   */
  private static volatile AppComponentHolder instance;

  public static AppComponentHolder getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        // Checked again inside the lock so two threads that both passed the first check still
        // build only one holder.
        if (instance == null) {
          instance = new AppComponentHolder(context);
        }
      }
    }
    return instance;
  }

  /**
   * Returns null until getInstance has run, or after reset, and never builds a holder itself.
   */
  public static AppComponentHolder peekInstance() {
    return instance;
  }

  public ApplicationComponent component;
  public DashboardSubcomponent dashboardComponent;

  private AppComponentHolder(Context context) {
    // Only AppModule carries the Context; the builder fills in default scheduler and network
    // modules, which are not set here.
    this.component = ApplicationComponentImpl.builder()
        .appModule(new AppModule(context))
        .dashboardModule(new DashboardModule())
        .userModule(new UserModule())
        .legacyModule(new LegacyModule()).build();
  }

  public static void reset() {
    instance = null;
  }

  public ApplicationComponent getComponent() {
    return component;
  }

  /**
   * The name the mobile verification and recruit screens use for getComponent().
   */
  public ApplicationComponent getBusinessLogic() {
    return component;
  }

  public DashboardSubcomponent getDashboardComponent() {
    // Built from the current component on the first call and reused afterwards; reset does not
    // clear it on a holder already obtained.
    if (dashboardComponent == null) {
      this.dashboardComponent =
          DashboardSubcomponentImpl.builder().applicationComponent(component).build();
    }
    return dashboardComponent;
  }
}
