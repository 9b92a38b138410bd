/*
 * Screen where the user asks for an SMS code and types it in to verify a mobile number. onCreate
 * builds VerifyMobileViewModel through the component. Each onStart subscribes to the get-code
 * button, the code field, the view-state stream and the timer stream, and onStop passes
 * disposables to c. Each ViewState is drawn in full by render, which shows or hides the timer,
 * button, spinner and field, and may open dialogs, send an SMS or close the screen.
 */
package app.view.mobileVerification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.exception.NetworkException;
import app.exception.TooManyGetSmsException;
import app.di.AppComponentHolder;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.b.a.d.h;
import com.tordeno.android.ErrorMessage;

public class ActivityVerifyMobile extends BaseActivity {

	@BindView(R.id.appBar)
	AppbarSaveDelete appBar;
	@BindView(R.id.il_code)
	MyTextInputLayout ilCode;
	@BindView(R.id.pb_verifying)
	ProgressBar pbVerifying;
	@BindView(R.id.tv_headline)
	com.tordeno.androidTextView.TextView tvTitle;
	@BindView(R.id.et_code)
	MyTextInputEditText etCode;
	@BindView(R.id.tv_timer)
	TextView tvTimer;
	@BindView(R.id.btn_get_cod)
	BottomToolbarSingleButton btnGetCod;
	@BindView(R.id.em)
	ErrorMessage em;

	private final String layoutName = "activity_verify_mobile";

	private VerifyMobileViewModel viewModel;
	private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();


	/**
	 * Starts the screen with no extras; the phone number comes from the view model's own load.
	 */
	public static void launch(Activity activity){
		Intent intent=new Intent(activity,ActivityVerifyMobile.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_mobile);
		ButterKnife.bind(this);

		appBar.setTitle(getString(R.string.verifyMobileTitle)).getDeleteButton().setVisibility(View.GONE);
		MobileVerificationComponent component = DaggerMobileVerificationComponent.builder()
				.appComponent(AppComponentHolder.peekInstance().getBusinessLogic())
				.build();

		// ViewModelProviders keeps one VerifyMobileViewModel per activity across configuration
		// changes, so its constructor-time load and timer are not repeated on rotation.
		viewModel = ViewModelProviders.of(this,component.viewModelFactory()).get(VerifyMobileViewModel.class);
	}

	@Override
	protected void onStart() {
		super.onStart();
		bindGetCodeButton();
		// Each change whose text is exactly five characters calls verifyCode, so every
		// five-character edit sends a new activation request.
		disposables.a(com.b.a.d.g.b(etCode).map(ActivityVerifyMobile::extractCode).a(ActivityVerifyMobile::isValidCode).c(this:: submitCode));
		disposables.a(viewModel.getViewStates().a(io.reactivex.a.b.a_2.a()).c(this::render));
		disposables.a(viewModel.getTimer().a(io.reactivex.a.b.a_2.a()).c(this::showTimer));
	}

	private static String extractCode(h change) {
		String code=StringHelper.toStringOrEmpty(change.b());
		return code;
	}

	private static boolean isValidCode(String code) {
		// Only the length is checked: "12345" and "abcde" pass, while "1234" and "123456" do not.
		return code.length()==5;
	}

	private void submitCode(String code){
		viewModel.verifyCode(code);
	}

	/**
	 * The view model builds each state from scratch, so flags it leaves unset read false here.
	 * ViewState.builder().build() therefore hides the timer, shows the get-code button and
	 * re-enables the code field.
	 */
	private void render(ViewState state) {
		if (state.isInitializing())
			em.c();

		// Any initialize error ends rendering here and leaves every later view as it was.
		if (state.getInitializeError() instanceof NetworkException) {
			em.b();
			return;
		}
		if (state.getInitializeError()!=null) {
			em.b(state.getInitializeError().getFullMessage());
			return;
		}

		// A too-many-requests error opens a dialog whose confirm button calls requestCode and
		// whose cancel button has no action; any other error gets a plain message dialog.
		if (state.getError() instanceof NetworkException)
			DialogUtil.showNetworkErrorDialog(this);
		else if (state.getError() instanceof TooManyGetSmsException)
			DialogUtil.showErrorDialog(this,false,state.getError().getFullMessage()+"\n\nآیا مایلید شما پیامک فعالسازی را به ما ارسال نمایید؟",
					"بله،ارسال میکنم",()-> requestCode(),"انصراف",null);
		else if (state.getError()!=null)
			DialogUtil.showErrorDialog(this,state.getError().getFullMessage());


		if (state.isGettingVerificationCod())
			btnGetCod.setLoadingVisibility(View.VISIBLE);
		else
			btnGetCod.setLoadingVisibility(View.GONE);

		if (state.isWaitingToReceiveCod()) {
			tvTimer.setVisibility(View.VISIBLE);
			btnGetCod.setVisibility(View.GONE);
		}
		else {
			tvTimer.setVisibility(View.GONE);
			btnGetCod.setVisibility(View.VISIBLE);
		}

		// A sent code restarts the countdown, and the timer's ticks then drive the waiting and
		// ready states again.
		if (state.isGotVerificationCod()) {
			DialogUtil.makeToast(R.string.verification_cod_sent);
			viewModel.startTimer();
		}

		if (state.isCheckingReceiveCod()) {
			etCode.setEnabled(false);
			pbVerifying.animate();
			pbVerifying.setVisibility(View.VISIBLE);
		}
		else {
			etCode.setEnabled(true);
			pbVerifying.setVisibility(View.GONE);
		}

		if (state.isVerified()) {
			DialogUtil.makeToast(R.string.verification_complet);
			supportFinishAfterTransition();
		}
		if (state.getData()!=null){
			tvTitle.setText(String.format(getString(R.string.receiveSmsHelp),state.getData().getNumber()));
			// A number whose verified type is "yes" leaves the screen once the dialog's callback
			// runs finish.
			if (state.getData().getVerified().getType().equals("yes")) {
				DialogUtil.showDialog(this, false, getString(R.string.yourMobileAlreadyVerified),
						() -> finish());
			}
		}
		// Verification data means the user chose to send the code: an SMS is prepared with its
		// number and pin, then the screen closes.
		if (state.getVerificationDataModel()!=null){
			AppUtils.sendSms(this, state.getVerificationDataModel().getNum(), state.getVerificationDataModel().getPin());
			supportFinishAfterTransition();
		}
		if (!state.isInitializing())
			em.d();
	}

	private void requestCode() {
		viewModel.requestVerificationCode();
	}

	private void showTimer(String timer) {
		tvTimer.setText(timer);
	}

	private void bindGetCodeButton() {
		disposables.a(com.b.a.c.a_2.a(btnGetCod).a(DelayTransformer.DELAY_TRANSFORMER).c(this::onGetCodeClicked));
	}

	/**
	 * Despite its name, checkVerified calls MobileApi.sendSmsCode, so this click asks for a new
	 * code.
	 */
	private void onGetCodeClicked(Object o) {
		viewModel.checkVerified();
	}

	@Override
	protected void onStop() {
		// Runs before super.onStop and mirrors onStart, which subscribes again each time the
		// screen returns.
		disposables.c();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs the screen under layoutName on every resume, not only the first.
		AnalyticUtil.logScreenView(this,layoutName);
	}
}
