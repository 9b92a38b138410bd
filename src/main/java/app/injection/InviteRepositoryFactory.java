/*
 * Dagger factory that produces InviteMyFriendsBusinessLogic by calling the held InviteModule's
 * instance provider, so each get returns a new object. create and provideRepository build a new
 * factory around the given module rather than returning the logic itself, and a null from the
 * module surfaces as NullPointerException.
 */
package app.injection;

import app.garvoVio.InviteMyFriendsBusinessLogic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InviteRepositoryFactory implements Factory<InviteMyFriendsBusinessLogic> {
  // Needed because the provider is an instance method; a null module is only noticed when get is
  // first called.
  private final InviteModule module;

  public InviteRepositoryFactory(InviteModule module) {
    this.module = module;
  }

  @Override
  public InviteMyFriendsBusinessLogic get() {
    return provideInviteMyFriendsBusinessLogic(module);
  }

  public static InviteMyFriendsBusinessLogic provideInviteMyFriendsBusinessLogic(InviteModule instance) {
    return proxyProvideInviteMyFriendsBusinessLogic(instance);
  }

  public static InviteRepositoryFactory create(InviteModule module) {
    return new InviteRepositoryFactory(module);
  }

  /**
   * The invite friends component's name for create(module).
   */
  public static InviteRepositoryFactory provideRepository(InviteModule module) {
    return create(module);
  }

  public static InviteMyFriendsBusinessLogic proxyProvideInviteMyFriendsBusinessLogic(InviteModule instance) {
    return Preconditions.checkNotNull(instance.provideInviteMyFriendsBusinessLogic(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
