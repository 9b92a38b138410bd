/*
 * Dagger module that returns a new UserRelationApi each time its instance provider is called.
 */
package app.injection;

import app.garvoVio.UserRelationApi;

import dagger.Module;
import dagger.Provides;

@Module
public class UserListModule
{
    @Provides
    public UserRelationApi provideUserRelationApi()
    {
        return new UserRelationApi();
    }
}
