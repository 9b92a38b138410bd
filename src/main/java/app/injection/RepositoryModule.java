/*
 * Dagger factory for DashboardRepository that combines the held DashboardModule with a Provider of
 * UserApiClient. Each get asks the provider for a client at that moment and hands it to the
 * module, which wraps it in a new repository; whether repositories share a client depends on what
 * that provider returns.
 */
package app.injection;

import app.garvoVio.UserApiClient;
import app.dashboard.DashboardRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule implements Factory<DashboardRepository> {
  private final DashboardModule module;

  private final Provider<UserApiClient> providerProvider;

  public RepositoryModule(DashboardModule module, Provider<UserApiClient> provider) {
    this.module = module;
    this.providerProvider = provider;
  }

  @Override
  public DashboardRepository get() {
    return provideDashboardRepository(module, providerProvider);
  }

  public static DashboardRepository provideDashboardRepository(DashboardModule instance, Provider<UserApiClient> providerProvider) {
    // The client is fetched before the module is called, so an exception from the provider stops
    // creation before any repository exists.
    return proxyProvideDashboardRepository(instance, providerProvider.get());
  }

  public static RepositoryModule create(DashboardModule module, Provider<UserApiClient> provider) {
    return new RepositoryModule(module, provider);
  }

  public static DashboardRepository proxyProvideDashboardRepository(DashboardModule instance, UserApiClient provider) {
    return Preconditions.checkNotNull(instance.provideDashboardRepository(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
