/*
 * Declares the publication screen's factory accessor; viewModelFactory is the alias used on the
 * screen side and only forwards to it.
 */
package app.di.component;

import app.view.userPublication.UserPublicationViewModelFactory;

public interface UserPublicationSubcomponent {
    public UserPublicationViewModelFactory getUserPublicationPresenter();

    /**
     * The screen's name for getUserPublicationPresenter().
     */
    default UserPublicationViewModelFactory viewModelFactory() {
        return getUserPublicationPresenter();
    }
}
