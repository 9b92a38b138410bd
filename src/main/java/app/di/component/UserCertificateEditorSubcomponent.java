/*
 * Declares the certificate editor's factory accessor together with the viewModelFactory alias the
 * screen calls; the alias does nothing but forward.
 */
package app.di.component;

import app.view.userCertificate.editor.UserCertificateEditViewModelFactory;

public interface UserCertificateEditorSubcomponent {
    public UserCertificateEditViewModelFactory getUserCertificateEditorPresenter();

    /**
     * The screen's name for getUserCertificateEditorPresenter().
     */
    default UserCertificateEditViewModelFactory viewModelFactory() {
        return getUserCertificateEditorPresenter();
    }
}
