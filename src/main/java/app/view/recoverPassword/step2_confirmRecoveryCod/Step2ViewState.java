/*
 * One snapshot of the step-two screen, built through the Lombok builder, with getters, equality
 * and toString. The view model sets a single field in each snapshot, so the others keep their
 * defaults: false for the flags and null for error and timer.
 */
package app.view.recoverPassword.step2_confirmRecoveryCod;

import app.exception.BaseException;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public class Step2ViewState {
    private boolean checkVerificationCodInProgress;
    private boolean verificationCodExpired;
    private boolean verificationCodIsOK;
    private boolean resettingPasswordInProgress;
    private boolean passwordReset;
    private BaseException error;
    /**
     * Countdown text in mm:ss form, or null when the state is not a timer tick.
     */
    private String timer;

    public Step2ViewState(
            boolean checkVerificationCodInProgress,
            boolean verificationCodExpired,
            boolean verificationCodIsOK,
            boolean resettingPasswordInProgress,
            boolean passwordReset,
            BaseException error,
            String timer) {
        this.checkVerificationCodInProgress = checkVerificationCodInProgress;
        this.verificationCodExpired = verificationCodExpired;
        this.verificationCodIsOK = verificationCodIsOK;
        this.resettingPasswordInProgress = resettingPasswordInProgress;
        this.passwordReset = passwordReset;
        this.error = error;
        this.timer = timer;
    }
}
