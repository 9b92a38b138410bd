package app.di.component;

import app.view.userCertificate.editor.UserCertificateEditViewModelFactory;

/**
 * Supplies the certificate editor view model factory.
 */
public interface UserCertificateEditorSubcomponent {
    public UserCertificateEditViewModelFactory getUserCertificateEditorPresenter();
}
