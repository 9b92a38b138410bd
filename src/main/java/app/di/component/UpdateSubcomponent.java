/*
 * Declares the update screen's factory accessor, with viewModelFactory as the alias name that
 * forwards to it.
 */
package app.di.component;

import app.view.update.UpdateViewModelFactory;

public interface UpdateSubcomponent {
    public UpdateViewModelFactory getUpdatePresenter();

    /**
     * The screen's name for getUpdatePresenter().
     */
    default UpdateViewModelFactory viewModelFactory() {
        return getUpdatePresenter();
    }
}
