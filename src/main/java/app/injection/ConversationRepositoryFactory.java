/*
 * Dagger factory for ConversationRepository: get goes through
 * provideConversationRepositoryInstance to ConversationModule's static provider, so each call
 * yields a new repository. The factory holds no state, so one INSTANCE suffices, and a null result
 * is rejected with NullPointerException.
 */
package app.injection;

import app.garvoVio.ConversationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConversationRepositoryFactory implements Factory<ConversationRepository> {
  private static final ConversationRepositoryFactory INSTANCE = new ConversationRepositoryFactory();

  @Override
  public ConversationRepository get() {
    return provideConversationRepositoryInstance();
  }

  public static ConversationRepository provideConversationRepositoryInstance() {
    return proxyProvideConversationRepository();
  }

  public static ConversationRepository proxyProvideConversationRepository() {
    return Preconditions.checkNotNull(ConversationModule.provideConversationRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
