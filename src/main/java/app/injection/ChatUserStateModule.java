/*
 * Dagger module whose static provider returns a newly built ChatUserStateStore each time it is
 * called.
 */
package app.injection;

import app.garvoVio.ChatUserStateStore;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatUserStateModule
{
    @Provides
    public static ChatUserStateStore provideChatUserStateStore()
    {
        return new ChatUserStateStore();
    }

}
