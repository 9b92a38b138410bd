/*
 * Dagger factory for UserRelationApi that calls the held UserListModule's instance provider, so
 * each get returns a new UserRelationApi. create wraps the module in a new factory rather than
 * producing an API object, and a null from the module is rejected with NullPointerException.
 */
package app.injection;

import app.garvoVio.UserRelationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserListProviderModule implements Factory<UserRelationApi> {
  private final UserListModule module;

  public UserListProviderModule(UserListModule module) {
    this.module = module;
  }

  @Override
  public UserRelationApi get() {
    return provideUserRelationApi(module);
  }

  public static UserRelationApi provideUserRelationApi(UserListModule instance) {
    return proxyProvideUserRelationApi(instance);
  }

  public static UserListProviderModule create(UserListModule module) {
    return new UserListProviderModule(module);
  }

  public static UserRelationApi proxyProvideUserRelationApi(UserListModule instance) {
    return Preconditions.checkNotNull(instance.provideUserRelationApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
