/*
 * Dagger factory for VersionInfoLoader that calls provideViewUpdate on the held AppModule,
 * producing a new loader per get. ContextFactory also takes an AppModule, so one module instance
 * can serve both bindings, and a null result becomes a NullPointerException.
 */
package app.injection;

import app.view.update.VersionInfoLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ViewUpdateFactory implements Factory<VersionInfoLoader> {
  private final AppModule module;

  public ViewUpdateFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public VersionInfoLoader get() {
    return provideViewUpdate(module);
  }

  public static VersionInfoLoader provideViewUpdate(AppModule instance) {
    return proxyProvideViewUpdate(instance);
  }

  public static ViewUpdateFactory create(AppModule module) {
    return new ViewUpdateFactory(module);
  }

  public static VersionInfoLoader proxyProvideViewUpdate(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideViewUpdate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
