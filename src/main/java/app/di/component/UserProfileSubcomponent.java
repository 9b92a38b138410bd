/*
 * Declares the profile screen's factory accessor and viewModelFactory, a default alias called by
 * the screen that forwards to it.
 */
package app.di.component;

import app.view.userProfile.ProfileViewModelFactory;

public interface UserProfileSubcomponent {
    public ProfileViewModelFactory getUserProfilePresenter();

    /**
     * The screen's name for getUserProfilePresenter().
     */
    default ProfileViewModelFactory viewModelFactory() {
        return getUserProfilePresenter();
    }
}
