/*
 * Declares the main screen's factory accessor, plus viewModelFactory as a forwarding alias for
 * callers on the screen side.
 */
package app.di.component;

import app.view.main.MainViewModelFactory;

public interface MainSubcomponent {
    public MainViewModelFactory getMainPresenter();

    /**
     * The screen's name for getMainPresenter().
     */
    default MainViewModelFactory viewModelFactory() {
        return getMainPresenter();
    }
}
