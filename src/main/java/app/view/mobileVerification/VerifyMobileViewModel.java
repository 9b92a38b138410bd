/*
 * Holds the verification screen's state and calls MobileApi. Loading the mobile, asking for the
 * SMS code, asking for verification data and activating a code each turn their results into a
 * fresh ViewState, pushed through viewStateSubject, which the activity reads via getViewStates.
 * Countdown text goes through timerSubject instead. Each state carries only that event's flags, so
 * the activity never merges states. onCleared passes disposables to c.
 */
package app.view.mobileVerification;

import androidx.lifecycle.ViewModel;

import app.garvoVio.MobileApi;
import app.garvoVio.MobileVerificationDataModel;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.entityObject.Mobile;
import app.exception.ErrorMapper;
import app.exception.RetryException;
import app.dashboard.DashboardRepository;
import app.util.StringHelper;
import app.util.TimeoutObservable;

import io.reactivex.j;
import io.reactivex.m;

import java.util.concurrent.TimeUnit;

public class VerifyMobileViewModel extends ViewModel {

	private DashboardRepository repository;
	private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
	private final io.reactivex.i.b_2<ViewState> viewStateSubject= io.reactivex.i.b_2.b();
	private final io.reactivex.i.b_2<String> timerSubject= io.reactivex.i.b_2.b();
	private final j<ViewState> viewStates ;
	private io.reactivex.b.b_2 timerDisposable;
	private final int timeout=300;// seconds to wait before another code can be requested

	public VerifyMobileViewModel(DashboardRepository repository) {
		this.repository = repository;
		viewStates=viewStateSubject.g().b(1).c(0);

		// The load starts in the constructor, so it runs once per view model; its results go to
		// onMobileLoaded.
		j<DataGatherState<Mobile>> state= MobileApi.getMobile().c().d(DataGatherState.loading()).c(DataGatherState.error(ErrorMapper.create()));
		disposables.a(state.b(io.reactivex.h.a_2.b()).c(this::onMobileLoaded));

		// The countdown starts at once, so the get-code button stays hidden until a tick reaches
		// 1, even before any code is requested.
		startTimer();
	}


	private void onMobileLoaded(DataGatherState<Mobile> result) {
		if (result.isLoading())
			viewStateSubject.a(ViewState.builder().initializing(true).build());
		else if (result.isFailed())
			viewStateSubject.a(ViewState.builder().initializeError(result.getError()).build());
		else
			viewStateSubject.a(ViewState.builder().data(result.getData()).waitingToReceiveCod(true).build());
	}

	j<ViewState> getViewStates(){
		return viewStates;

	}
	j<String> getTimer(){
		return timerSubject;
	}

	/**
	 * Called from the constructor and by the activity after each gotVerificationCod state. A
	 * previous timer's handle goes to disposables.b before the new one replaces timerDisposable.
	 */
	void startTimer(){
		if (timerDisposable!=null)
			disposables.b(timerDisposable);

		timerDisposable=j.a(1,TimeUnit.SECONDS,io.reactivex.h.a_2.b())
				.b((long)timeout)
				.map(this::remainingSeconds)
				.b(io.reactivex.h.a_2.b())
				.c(this::onTimerTick);
		disposables.a(timerDisposable);
	}

	/**
	 * Turns elapsed seconds into remaining ones: 0 passed gives 300, and 299 gives 1.
	 */
	private Long remainingSeconds(Long passedSeconds) {
		return timeout - passedSeconds;
	}

	/**
	 * At i equal to timeout a waiting state hides the get-code button; at 1 an empty state shows
	 * it again. The text is minutes and seconds, each padded to two characters with '0': i=125
	 * gives 2 and 5, shown as 02:05.
	 */
	private void onTimerTick(Long i) {
		if (i==timeout)
			viewStateSubject.a(ViewState.builder().waitingToReceiveCod(true).build());

		if (i==1)
			viewStateSubject.a(ViewState.builder().build());

		timerSubject.a(StringHelper.padLeft(String.valueOf(i/60),2,'0') +
				":" +
				StringHelper.padLeft(String.valueOf(i%60), 2, '0'));
	}

	/**
	 * Requests a verification code and reports the progress through the view states.
	 */
	void checkVerified(){
		j<DataGatherState<Boolean>> state = MobileApi.sendSmsCode().c().d(DataGatherState.<Boolean>loading()).c(DataGatherState.<Boolean>error(RetryException.create()));
		disposables.a(state.b(io.reactivex.h.a_2.b()).c(this::onCheckVerified));
	}

	/**
	 * Success sets both gotVerificationCod and waitingToReceiveCod, so in one render the activity
	 * shows a toast, restarts the timer and shows the countdown.
	 */
	private void onCheckVerified(DataGatherState<Boolean> result){
		if (result.isLoading())
			viewStateSubject.a(ViewState.builder().gettingVerificationCod(true).build());
		else if (result.isFailed())
			viewStateSubject.a(ViewState.builder().error(result.getError()).build());
		else
			viewStateSubject.a(ViewState.builder().gotVerificationCod(true).waitingToReceiveCod(true).build());
	}

	/**
	 * Requests the verification data and maps each result to a view state.
	 */
	void requestVerificationCode(){
		j<DataGatherState<MobileVerificationDataModel>> state= MobileApi.receiveSmsCode()
				.c()
				.d(DataGatherState.<MobileVerificationDataModel>loading())
				.c(DataGatherState.<MobileVerificationDataModel>error(RetryException.create()));

		j<ViewState> viewStateObservable=state.b(io.reactivex.h.a_2.b())
				.f(VerifyMobileViewModel::mapError);

		disposables.a(viewStateObservable.c(viewStateSubject::a));
	}

	/**
	 * Maps every result, not only errors. Loading gives the initializing state. Failure uses
	 * initializeError, so the activity shows it through em and stops rendering. Data goes with an
	 * empty fallback state to TimeoutObservable.timeoutWithDefault.
	 */
	private static m mapError(DataGatherState<MobileVerificationDataModel> result) {
		if (result.isLoading())
			return j.b(ViewState.builder().initializing(true).build());
		else if (result.isFailed())
			return j.b(ViewState.builder().initializeError(result.getError()).build());
		else
			return TimeoutObservable.timeoutWithDefault(ViewState.builder().verificationDataModel(result.getData()).build(),
					ViewState.builder().build());
	}

	@Override
	protected void onCleared() {
		disposables.c();
		super.onCleared();
	}

	void verifyCode(String code){
		disposables.a(MobileApi.activateMobile(code).b(io.reactivex.h.a_2.b()).a(this::onVerifyResult));
	}

	/**
	 * refresh runs before the verified state is posted, and that state closes the screen.
	 */
	private void onVerifyResult(DataGatherState<Boolean> result){
		if (result.isLoading())
			viewStateSubject.a(ViewState.builder().checkingReceiveCod(true).build());
		else if (result.isFailed())
			viewStateSubject.a(ViewState.builder().error(result.getError()).build());
		else {
			repository.refresh();
			viewStateSubject.a(ViewState.builder().verified(true).build());
		}
	}
}
