/*
 * Dagger module with a static provider returning a new ChatSocketClient on each call.
 */
package app.injection;

import app.chat.ChatSocketClient;

import dagger.Module;
import dagger.Provides;

@Module
public class LegacyModule
{
    @Provides
    public static ChatSocketClient provideChatSocketClient(){
        return new ChatSocketClient();
    }

}
