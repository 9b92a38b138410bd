package app.di.component;

import app.view.userPublication.UserPublicationViewModelFactory;

/**
 * Supplies the publication view model factory.
 */
public interface UserPublicationSubcomponent {
    public UserPublicationViewModelFactory getUserPublicationPresenter();
}
