/*
 * Dagger module that builds a new DashboardRepository around whatever UserApiClient the graph
 * passes to provideDashboardRepository.
 */
package app.injection;

import app.garvoVio.UserApiClient;
import app.dashboard.DashboardRepository;

import dagger.Module;
import dagger.Provides;

@Module
public class DashboardModule
{
    @Provides
    public DashboardRepository provideDashboardRepository(UserApiClient userApi)
    {
        return new DashboardRepository(userApi);
    }

}
