/*
 * Snapshot of the recovery screen, built through a Lombok builder with set-prefixed methods. Unset
 * fields stay false or null, and equality compares all four fields.
 */
package app.view.recoverPassword.recoverPasswordByEmail;

import app.exception.BaseException;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@Getter
@EqualsAndHashCode
@ToString
@Builder(setterPrefix = "set")
/*package*/ class ViewState {
    private boolean checkVerificationCodInProgress;
    private boolean resettingPasswordInProgress;
    private boolean passwordReset;
    private BaseException error;
}
