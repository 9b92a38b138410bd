/*
 * Dagger factory for UserApiClient: get passes the held UserModule to provideUserApiClient, whose
 * instance provider builds a new client on each call. create wraps a module in a new factory, and
 * a null result from the module is rejected with NullPointerException.
 */
package app.injection;

import app.garvoVio.UserApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferenceModule implements Factory<UserApiClient> {
  private final UserModule module;

  public PreferenceModule(UserModule module) {
    this.module = module;
  }

  @Override
  public UserApiClient get() {
    return provideUserApiClient(module);
  }

  public static UserApiClient provideUserApiClient(UserModule instance) {
    return proxyProvideUserApiClient(instance);
  }

  public static PreferenceModule create(UserModule module) {
    return new PreferenceModule(module);
  }

  public static UserApiClient proxyProvideUserApiClient(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideUserApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
