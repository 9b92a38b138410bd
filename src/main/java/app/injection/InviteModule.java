/*
 * Dagger module that returns a new InviteMyFriendsBusinessLogic each time its instance method is
 * called.
 */
package app.injection;

import app.garvoVio.InviteMyFriendsBusinessLogic;

import dagger.Module;
import dagger.Provides;

@Module
public class InviteModule
{
    @Provides
    public InviteMyFriendsBusinessLogic provideInviteMyFriendsBusinessLogic()
    {
        return new InviteMyFriendsBusinessLogic();
    }
}
