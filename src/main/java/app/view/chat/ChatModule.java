/*
 * Dagger module that supplies a newly constructed ChatRepository each time provideChatLogic is
 * called.
 */
package app.view.chat;

import app.garvoVio.ChatRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ChatModule {

    @Provides
    public static ChatRepository provideChatLogic() {
        return new ChatRepository();
    }

}
