/*
 * Dagger module whose instance provider builds a new UserApiClient on every call.
 */
package app.injection;

import app.garvoVio.UserApiClient;

import dagger.Module;
import dagger.Provides;

@Module
public class UserModule
{
    @Provides
    public UserApiClient provideUserApiClient() {
        return new UserApiClient();
    }

}
