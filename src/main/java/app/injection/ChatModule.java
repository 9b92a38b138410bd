/*
 * Dagger factory for ChatUserStateStore backed by ChatUserStateModule's static provider, which
 * builds a new store each time. get, provideChatUserStateStoreInstance and create all return a
 * store, and a null from the module becomes a NullPointerException instead of being passed on.
 */
package app.injection;

import app.garvoVio.ChatUserStateStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatModule implements Factory<ChatUserStateStore> {
  private static final ChatModule INSTANCE = new ChatModule();

  @Override
  public ChatUserStateStore get() {
    return provideChatUserStateStoreInstance();
  }

  public static ChatUserStateStore provideChatUserStateStoreInstance() {
    return proxyProvideChatUserStateStore();
  }

  /**
   * The chat subcomponent's name for provideChatUserStateStoreInstance(): a new store.
   */
  public static ChatUserStateStore create() {
    return provideChatUserStateStoreInstance();
  }

  public static ChatUserStateStore proxyProvideChatUserStateStore() {
    return Preconditions.checkNotNull(ChatUserStateModule.provideChatUserStateStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
