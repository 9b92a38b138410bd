/*
 * Declares the one accessor for the language screen's view model factory.
 */
package app.di.component;

import app.view.userLanguage.UserLanguageViewModelFactory;

public interface UserLanguageSubcomponent {
    public UserLanguageViewModelFactory getUserLanguagePresenter();
}
