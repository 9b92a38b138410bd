/*
 * Declares the recover-by-email screen's factory accessor; getFactory is a default alias that
 * forwards to it, so an implementation provides only the one abstract method.
 */
package app.di.component;

import app.view.recoverPassword.recoverPasswordByEmail.RecoverPasswordViewModelFactory;

public interface RecoverPasswordSubcomponent {
    public RecoverPasswordViewModelFactory getRecoverPasswordPresenter();

    /**
     * The screen's name for getRecoverPasswordPresenter().
     */
    default RecoverPasswordViewModelFactory getFactory() {
        return getRecoverPasswordPresenter();
    }
}
