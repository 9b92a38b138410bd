/*
 * Dagger module supplying whatever a_2.b() returns as its p binding.
 */
package app.injection;

import dagger.Module;
import dagger.Provides;

import io.reactivex.h.a_2;
import io.reactivex.p;

@Module
public class SchedulerModule {
    @Provides
    p provideScheduler() {
        return a_2.b();
    }
}
