/*
 * Declares the splash screen's factory accessor and the splashViewModelFactory alias used by the
 * screen, which forwards to it.
 */
package app.di.component;

import app.view.splash.SplashViewModelFactory;

public interface SplashSubcomponent {
    public SplashViewModelFactory getSplashPresenter();

    /**
     * The screen's name for getSplashPresenter().
     */
    default SplashViewModelFactory splashViewModelFactory() {
        return getSplashPresenter();
    }
}
