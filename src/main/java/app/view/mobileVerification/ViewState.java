/*
 * Carries one render's worth of screen state. Lombok supplies the accessors and a builder, and
 * builder fields left unset stay false or null, so ViewState.builder().build() means nothing is in
 * progress.
 */
package app.view.mobileVerification;

import app.garvoVio.MobileVerificationDataModel;
import app.garvoVio.model.entityObject.Mobile;
import app.exception.BaseException;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
class ViewState {
	private boolean initializing;
	private boolean gettingVerificationCod;
	private boolean gotVerificationCod;
	private boolean waitingToReceiveCod;
	private boolean checkingReceiveCod;
	private boolean verified;
	private BaseException initializeError;
	private BaseException error;
	private Mobile data;
	private MobileVerificationDataModel verificationDataModel;
}
