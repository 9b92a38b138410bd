/*
 * Dagger factory for ChatSocketClient that delegates to LegacyModule's static provider and rejects
 * a null result with NullPointerException. The factory holds no state, so one shared INSTANCE
 * serves every create() call, while each get() yields a new client.
 */
package app.injection;

import app.chat.ChatSocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule implements Factory<ChatSocketClient> {
  private static final ApiModule INSTANCE = new ApiModule();

  @Override
  public ChatSocketClient get() {
    return provideChatSocketClient();
  }

  public static ChatSocketClient provideChatSocketClient() {
    return proxyProvideChatSocketClient();
  }

  public static ApiModule create() {
    return INSTANCE;
  }

  public static ChatSocketClient proxyProvideChatSocketClient() {
    return Preconditions.checkNotNull(LegacyModule.provideChatSocketClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
