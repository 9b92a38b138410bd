/*
 * Dagger factory for the p binding: get passes the held SchedulerModule to proxyProvideScheduler,
 * which returns whatever that module's provideScheduler gives and throws NullPointerException if
 * it is null. create builds a new factory around the module.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.p;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RxModule implements Factory<p> {
  private final SchedulerModule module;

  public RxModule(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public p get() {
    return provideScheduler(module);
  }

  public static p provideScheduler(SchedulerModule instance) {
    return proxyProvideScheduler(instance);
  }

  public static RxModule create(SchedulerModule module) {
    return new RxModule(module);
  }

  public static p proxyProvideScheduler(SchedulerModule instance) {
    return Preconditions.checkNotNull(instance.provideScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
