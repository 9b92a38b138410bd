/*
 * Dagger factory for ChatRepository: get goes through two static methods to
 * ChatModule.provideChatLogic.
 */
package app.view.chat;

import app.garvoVio.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModuleFactory implements Factory<ChatRepository> {
  private static final ChatModuleFactory INSTANCE = new ChatModuleFactory();

  @Override
  public ChatRepository get() {
    return provideChatLogicInstance();
  }

  public static ChatRepository provideChatLogicInstance() {
    return provideChatLogicOrThrow();
  }

  public static ChatRepository provideChatLogicOrThrow() {
    // checkNotNull turns a null result into an error carrying the given message.
    return Preconditions.checkNotNull(ChatModule.provideChatLogic(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
