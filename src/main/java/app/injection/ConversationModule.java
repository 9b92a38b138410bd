/*
 * Dagger module with a static provider that returns a new ConversationRepository on each call.
 */
package app.injection;

import app.garvoVio.ConversationRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class ConversationModule
{
    @Provides
    public static ConversationRepository provideConversationRepository()
    {
        return new ConversationRepository();
    }

}
