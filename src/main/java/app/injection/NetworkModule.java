/*
 * Dagger module whose package-private instance provider returns a new NotificationService per
 * call.
 */
package app.injection;

import app.garvoVio.NotificationService;

import dagger.Module;
import dagger.Provides;

@Module
public class NetworkModule
{
    @Provides
    NotificationService provideNotificationService()
    {
        return  new NotificationService();
    }


}
