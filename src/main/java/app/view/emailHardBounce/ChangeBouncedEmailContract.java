/*
 * Adds to ActionCallback the success callback that hands the view the saved Email.
 */
package app.view.emailHardBounce;

import app.garvoVio.model.entityObject.Email;
import app.view.base.ActionCallback;

public interface ChangeBouncedEmailContract {

    interface ChangeBouncedEmailView extends ActionCallback {
        void onEmailChanged(Email email);
    }

}
