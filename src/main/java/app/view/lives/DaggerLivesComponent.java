/*
 * Supplies a LivesLoader from a LivesModule and creates the module in build, since the builder
 * offers no way to set one. The loader is cached by a DoubleCheck provider.
 */
package app.view.lives;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerLivesComponent implements LivesComponent {
  private Provider<LivesLoader> livesLoaderProvider;

  private DaggerLivesComponent(DaggerLivesComponentBuilder builder) {
    initialize(builder);
  }

  public static DaggerLivesComponentBuilder builder() {
    return new DaggerLivesComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DaggerLivesComponentBuilder builder) {
    // Because of DoubleCheck, getLivesLoader returns the same loader on every call to this
    // component.
    this.livesLoaderProvider =
        DoubleCheck.provider(LivesModule_ProvideLivesLoaderFactory.create(builder.livesModule));
  }

  @Override
  public LivesLoader getLivesLoader() {
    return livesLoaderProvider.get();
  }

  public static final class DaggerLivesComponentBuilder {
    private LivesModule livesModule;

    private DaggerLivesComponentBuilder() {}

    public LivesComponent build() {
      // The builder has no setter for the module, so build always creates a default LivesModule.
      if (livesModule == null) {
        this.livesModule = new LivesModule();
      }
      return new DaggerLivesComponent(this);
    }
  }
}
