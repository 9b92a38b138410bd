package app.view.userCertificate.editor;

import app.exception.BaseException;
import app.garvoVio.model.entityObject.user.UserCertificate;

import lombok.Builder;
import lombok.Value;

/**
 * What the certificate form shows. userCertificate is set only by the state that ends a load, so
 * later states leave what the user typed alone.
 */
@Value
@Builder(toBuilder = true)
public class EditCertificateViewState {

    boolean idle;
    boolean initializing;
    boolean savingInProgress;
    boolean saved;
    boolean deleted;

    UserCertificate userCertificate;

    BaseException initializeError;
    BaseException error;

    static EditCertificateViewState initial() {
        return builder().idle(true).build();
    }
}
