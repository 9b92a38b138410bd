/*
 * Read-only snapshot of the recovery screen; Lombok supplies the builder and getters, and any
 * field the builder leaves unset is false or null.
 */
package app.view.recoverPassword.step1;

import android.graphics.Bitmap;

import app.exception.BaseException;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
@AllArgsConstructor
class Step1ViewState {
    private boolean getCaptchaInProgress;
    private boolean requestVerificationCodInProgress;
    private boolean sentVerificationCod;
    private BaseException error;
    private Bitmap captcha;
}
