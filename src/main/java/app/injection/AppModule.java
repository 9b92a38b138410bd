/*
 * Dagger module that keeps the Context given at construction and returns that same object each
 * time, while provideViewUpdate builds a new VersionInfoLoader per call.
 */
package app.injection;

import android.content.Context;

import app.view.update.VersionInfoLoader;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    Context getContext() {
        return context;
    }

    @Provides
    VersionInfoLoader provideViewUpdate() {
        return new VersionInfoLoader();
    }
}
