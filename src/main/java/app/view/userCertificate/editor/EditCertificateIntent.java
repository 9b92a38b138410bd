package app.view.userCertificate.editor;

import app.garvoVio.model.entityObject.user.UserCertificate;

import lombok.Value;

/**
 * What the certificate form asks of UserCertificateEditViewModel. Each intent is an immutable
 * value created through of().
 */
public interface EditCertificateIntent {

    /**
     * Load the certificate with this id into the form.
     */
    @Value(staticConstructor = "of")
    class InitializeIntent implements EditCertificateIntent {
        int id;
    }

    /**
     * Save this certificate: added when its id is 0, edited otherwise.
     */
    @Value(staticConstructor = "of")
    class EditIntent implements EditCertificateIntent {
        UserCertificate certificate;
    }

    @Value(staticConstructor = "of")
    class DeleteIntent implements EditCertificateIntent {
        int id;
    }

    /**
     * Run the last load, save or delete again.
     */
    @Value(staticConstructor = "of")
    class RetryIntent implements EditCertificateIntent {
    }
}
