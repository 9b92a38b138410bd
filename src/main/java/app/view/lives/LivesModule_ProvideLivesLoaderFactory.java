/*
 * Lets DaggerLivesComponent obtain a LivesLoader from a LivesModule. get, provideLivesLoader and
 * proxyProvideLivesLoader all end in the module's provideLivesLoader.
 */
package app.view.lives;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LivesModule_ProvideLivesLoaderFactory implements Factory<LivesLoader> {
  private final LivesModule module;

  public LivesModule_ProvideLivesLoaderFactory(LivesModule module) {
    this.module = module;
  }

  @Override
  public LivesLoader get() {
    return provideLivesLoader(module);
  }

  public static LivesLoader provideLivesLoader(LivesModule instance) {
    return proxyProvideLivesLoader(instance);
  }

  public static LivesModule_ProvideLivesLoaderFactory create(LivesModule module) {
    return new LivesModule_ProvideLivesLoaderFactory(module);
  }

  public static LivesLoader proxyProvideLivesLoader(LivesModule instance) {
    // A null from the module fails here with a NullPointerException that carries this message.
    return Preconditions.checkNotNull(
        instance.provideLivesLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
