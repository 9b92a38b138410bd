/*
 * Declares the settings screen's factory accessor, with viewModelFactory as a default alias the
 * screen calls.
 */
package app.di.component;

import app.view.userSetting.SettingViewModelFactory;

public interface UserSettingSubcomponent {
    public SettingViewModelFactory getUserSettingPresenter();

    /**
     * The screen's name for getUserSettingPresenter().
     */
    default SettingViewModelFactory viewModelFactory() {
        return getUserSettingPresenter();
    }
}
