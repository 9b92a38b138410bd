/*
 * Shows one employment job's details and turns taps into intents for EmploymentJobViewModel,
 * redrawing the screen from each view state it emits. The job arrives as a Parceler-wrapped
 * argument and is handed to the view model in onCreateView. onStart subscribes to the state stream
 * before passing the merged intent stream to the view model. renderState fills the text views,
 * rebuilds four chip groups and highlights fields whose isMatch flag is set, and it replaces the
 * job field with the latest data, so later favorite and apply taps carry that copy. Retry
 * callbacks from the error view feed the subject that is merged into the intent stream.
 */
package app.view.employmentJob;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.model.ContractType;
import app.garvoVio.model.EmploymentJob;
import app.garvoVio.model.Salary;
import app.garvoVio.model.entityObject.Gender;
import app.garvoVio.model.entityObject.JobApplyStatus;
import app.garvoVio.model.entityObject.MapAddress;
import app.garvoVio.model.entityObject.MilitaryService;
import app.garvoVio.model.entityObject.Sector;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.exception.BaseException;
import app.exception.NetworkException;
import app.exception.RetryException;
import app.imageLoader.ImageLoader;
import app.navigation.SchedulerProvider;
import app.util.AppUtils;
import app.util.BlankChecker;
import app.util.DialogUtil;
import app.util.LocaleHelper;
import app.util.NumberUtils;
import app.util.ProfileSections;
import app.view.base.BaseFragment;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.FavoriteButton;
import app.view.customComponent.MyTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.tordeno.android.ErrorMessage;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

import ru.noties.markwon.view.MarkwonViewCompat;
import timber.log.Timber;

/**
 * Implements View.OnClickListener so the binding's click listeners on the map row, the favorite
 * button and the apply button can all call onClick.
 */
public class EmploymentJobFragment extends BaseFragment implements View.OnClickListener {


	@BindView(R.id.scroll_view) ScrollView mScrollView;

	@BindView(R.id.tv_description) MyTextView tvJobDescription;
	@BindView(R.id.viewGroup_applied_detail) ViewGroup vgApply;
	@BindView(R.id.tv_title_send) MyTextView tvTitleDateSend;
	@BindView(R.id.tv_date_sent_resume) MyTextView tvDateApplyedResume;
	@BindView(R.id.tv_title_seen) MyTextView tvTitleDateSeen;
	@BindView(R.id.tv_date_seen_resume) MyTextView tvDateSeenResume;
	// job
	@BindView(R.id.tv_job) MyTextView tvJobTitle;
	@BindView(R.id.logo) AppCompatImageView logo;
	@BindView(R.id.tv_company_name) MyTextView tvCompanyName;
	@BindView(R.id.tv_company_name_en) MyTextView tvCompanyNameEn;
	@BindView(R.id.tv_founded) MyTextView tvFoundedYear;
	@BindView(R.id.chg_sectors) ChipGroup chgSectors;
	@BindView(R.id.tv_address) MyTextView tvAddress;
	@BindView(R.id.tv_elapsed_days) MyTextView tvElapsedDays;
	@BindView(R.id.tv_job_category) MyTextView tvJobCategory;
	@BindView(R.id.tv_job_position) MyTextView tvJobPosition;
	@BindView(R.id.tv_requirements) MarkwonViewCompat tvRequirements;
	@BindView(R.id.chg_skills) ChipGroup chgSkills;
	@BindView(R.id.tv_salaries) MyTextView tvSalaries;
	@BindView(R.id.chg_contract_types) ChipGroup chgContractTypes;
	@BindView(R.id.tv_gender) MyTextView tvGender;
	@BindView(R.id.chg_military_services) ChipGroup chgMilitaryServices;
	@BindView(R.id.map_viewGroup) ViewGroup mapViewGroup;
	@BindView(R.id.tv_see_map) MyTextView tvSeeMap;
	@BindView(R.id.btn_favorite) FavoriteButton btnFavorite;
	@BindView(R.id.em) ErrorMessage em;
	@BindView(R.id.btn_ApplyResume) BottomToolbarSingleButton btnSendResume;

	/**
	 * Scoped to this fragment through ViewModelProviders, so it survives configuration changes,
	 * and it receives setJob before any intent is bound.
	 */
	private EmploymentJobViewModel viewModel;
	private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
	/**
	 * Receives the intents from the three retry callbacks; stateIntents returns it as one input to
	 * the merged intent stream.
	 */
	private final io.reactivex.i.b_2<EmploymentJobIntent> intentSubject = io.reactivex.i.b_2.b();
	/**
	 * Starts as the argument job and is replaced by each state's data in renderState; applyIntent
	 * and favoriteIntent read it at tap time, so they send the most recently rendered copy.
	 */
	private EmploymentJob job;
	private Unbinder unbinder;

	/**
	 * Stores the job under the key "DATA", which onCreateView reads back; both sides must use the
	 * same key, or the fragment starts without a view model.
	 */
	public static EmploymentJobFragment newInstance(EmploymentJob job) {
		Bundle args = new Bundle();
		args.putParcelable("DATA", Parcels.wrap(job));
		EmploymentJobFragment fragment = new EmploymentJobFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_employment_job, container, false);
		// Binding must come before the argument handling, because its error branch already calls a
		// method on the bound em view.
		unbinder = ButterKnife.bind(this, v);

		// Forces a right-to-left layout on this screen whatever the device locale is.
		ViewCompat.setLayoutDirection(v, ViewCompat.LAYOUT_DIRECTION_RTL);

		//*** Initialize
		Bundle bundle = getArguments();
		// Missing arguments or a missing key skip this block entirely; only a present key whose
		// unwrapped job is null reaches the else branch.
		if (bundle != null && bundle.containsKey("DATA")) {
			EmploymentJob job = Parcels.unwrap(bundle.getParcelable("DATA"));
			if (job != null) {
				this.job = job;
				viewModel = ViewModelProviders.of(this).get(EmploymentJobViewModel.class);
				viewModel.setJob(job);
			} else
				em.b(RetryException.buildMessage().getFullMessage());
		}

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();

		// A drawable that fails to load leaves its text view without an icon.
		Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_place_red_a400_36dp);
		if (icon != null)
			tvSeeMap.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);

		icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_today_grey_700_24dp);
		if (icon != null) {
			tvElapsedDays.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
			tvTitleDateSend.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
			tvTitleDateSeen.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
		}

		// A failure here is logged and swallowed, so the screen still starts without the custom
		// typeface.
		try {
			tvRequirements.setTypeface(com.tordeno.b.a_2.c(getContext()));
			em.a(com.tordeno.b.a_2.c(getContext()));
		} catch (Exception ex) {
			Timber.e(ex);
		}

		// Runs on every start and pairs with onStop, which calls c() on the container that this
		// subscription is added to.
		bindIntents();
	}

	private void bindIntents() {
		// States are observed on the main thread from SchedulerProvider because renderState
		// changes views.
		disposables.a(viewModel.state()
				.observeOn(SchedulerProvider.getInstance().mainThread())
				.subscribeWith(new io.reactivex.f.b_2<EmploymentJobViewState>() {
					@Override
					public void a_() {

					}

					@Override
					public void a(EmploymentJobViewState state) {
						// When c() returns true, the state is dropped instead of rendered.
						if (c())
							return;
						renderState(state);
					}

					@Override
					public void a(Throwable e) {
						Timber.e(e);
						if (c())
							return;
						// The stream error itself is only logged; the view gets the message built
						// by RetryException.buildMessage().
						showError(0, RetryException.buildMessage());
					}
				}));

		// The state subscription is set up before the intents, including the initial one, are
		// handed to the view model.
		viewModel.bindIntents(buildIntents());
	}

	private void renderState(EmploymentJobViewState state) {
		// The match highlight colour, used directly for chips and, as a tint on the rounded
		// drawable, for the salary row.
		ColorStateList backgroundColor = ColorStateList.valueOf(0xffa5d6a7);
		Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_rect_grey300_rounded_18dp);
		drawable.setColorFilter(0xffa5d6a7, PorterDuff.Mode.SRC_ATOP);

		// Loading, errors, progress flags and one-shot toasts are applied before the data section,
		// each time a state carries them.
		if (state.isInitializing())
			setLoading(0);

		if (state.getInitializeError() != null)
			showError(0, state.getInitializeError());

		btnFavorite.setInFlight(state.isFavoriteInProgress());
		btnSendResume.setLoadingVisibility(state.isApplyInProgress() ? View.VISIBLE : View.GONE);

		if (state.getError() != null) {
			DialogUtil.showErrorDialog(getActivity(), state.getError().getFullMessage());
		}

		// Toast
		if (state.isApplied())
			DialogUtil.makeToast(R.string.applied_successfully);

		// *** Create Objects and UI elements
		if (state.getData() != null) {
			job = state.getData();

			tvJobDescription.setText(job.getDescription());

			// A null apply status hides the whole applied-details group; otherwise the sent and
			// seen rows are filled from day differences.
			if (job.getApplyStatus() == null)
				vgApply.setVisibility(View.GONE);
			else {
				vgApply.setVisibility(View.VISIBLE);
				JobApplyStatus applyStatus = job.getApplyStatus();

				// The apply day difference, with 0 passed to BlankChecker as the fallback, shows
				// the today text when it is 0; a value of 3 is passed into the xDaysAgo format
				// instead.
				if (BlankChecker.isBlankOrNull(applyStatus.getApplyDiffInDays(), 0) == 0)
					tvDateApplyedResume.setText(R.string.today);
				else
					tvDateApplyedResume.setText(String.format(getString(R.string.xDaysAgo), applyStatus.getApplyDiffInDays()));

				// A read difference of 0 hides both the seen title and its date; a non-zero one
				// shows both with the xDaysAgo text.
				if (BlankChecker.isBlankOrNull(applyStatus.getReadDiffInDays(), 0) == 0) {
					tvDateSeenResume.setVisibility(View.GONE);
					tvTitleDateSeen.setVisibility(View.GONE);
				} else {
					tvDateSeenResume.setVisibility(View.VISIBLE);
					tvTitleDateSeen.setVisibility(View.VISIBLE);
					tvDateSeenResume.setText(String.format(getString(R.string.xDaysAgo), applyStatus.getReadDiffInDays()));
				}
			}

			// isFavorited marks a finished toggle; the toast picks its text from the job's new
			// favorite flag.
			if (state.isFavorited()) {
				if (job.isFavorite())
					DialogUtil.makeToast(R.string.added_to_favorites);
				else
					DialogUtil.makeToast(R.string.removed_from_favorites);
			}

			btnFavorite.setChecked(job.isFavorite());

			tvJobTitle.setText(job.getTitle());

			tvCompanyName.setText(job.getCompany().getName());
			tvCompanyNameEn.setText(job.getCompany().getEnglishName());
			// The Persian literal reads "year founded" and is formatted with the app locale from
			// LocaleHelper.
			tvFoundedYear.setText(String.format(LocaleHelper.getLocale(), "سال تاسیس %d", job.getCompany().getFoundedYear()));

			// Image
			ImageLoader.with(this)
					.load(job.getCompany().getLogoUrl())
					.placeholder(DialogUtil.createSwipeRefresh(logo.getContext()))
					.into(logo);

			// Each chip group is cleared before it is refilled, so repeated renders never stack
			// duplicate chips.
			chgSectors.removeAllViews();
			List<Sector> sectors = job.getCompany().getSectors();
			if (!CollectionUtils.isEmpty(sectors)) {
				for (Sector sector : sectors) {
					Chip item = new Chip(chgSectors.getContext());
					item.setText(sector.getName());
					item.setTextColor(0x66ffffff);
					item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					item.setTypeface(com.tordeno.b.a_2.c(getContext()));
					// Disabled chips act as labels rather than toggles.
					item.setEnabled(false);
					item.setGravity(Gravity.CENTER);
					item.setChipBackgroundColorResource(R.color.bgs_chip_light);
					chgSectors.addView(item);
				}
			}

			// The map row shows only when the location has a map address; the same address is also
			// stored as the address view's tag.
			mapViewGroup.setVisibility(job.getLocation().getMapAddress() != null ? View.VISIBLE : View.GONE);

			tvAddress.setText(String.format("%s - %s", job.getLocation().getProvince().getName(),
					job.getLocation().getCity().getName()));
			tvAddress.setTag(job.getLocation().getMapAddress());

			// Uses the same rule as the apply date: 0 shows today, and any other count goes
			// through ProfileSections.dayCountFormat.
			if (BlankChecker.isBlankOrNull(job.getElapsedDays(), 0) == 0)
				tvElapsedDays.setText(R.string.today);
			else tvElapsedDays.setText(String.format(LocaleHelper.getLocale(), ProfileSections.dayCountFormat, job.getElapsedDays()));


			tvJobCategory.setText(job.getJobCategory().getName());
			tvJobPosition.setText(job.getJobPosition().getName());
			tvRequirements.setMarkdown(job.getRequirements());

			chgSkills.removeAllViews();
			if (!CollectionUtils.isEmpty(job.getSkills())) {
				for (UserSkill userSkill : job.getSkills()) {
					Chip item = new Chip(chgSkills.getContext());
					item.setText(userSkill.getSpec().getSkill().getName());
					item.setTextColor(0xff757575);
					item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					item.setTypeface(com.tordeno.b.a_2.c(getContext()));
					item.setEnabled(false);
					item.setGravity(Gravity.CENTER);

					// A matching skill gets the highlight background and darker text, overriding
					// the grey text set above.
					if (userSkill.getSpec().isMatch()) {
						item.setChipBackgroundColor(backgroundColor);
						item.setTextColor(0xff212121);
					}
					chgSkills.addView(item);
				}
			}

			// There are four cases: both amounts null or zero show Salary.any(); both set show a
			// Persian "from X to Y" range; only the lower one set shows "minimum X"; only the
			// upper one set shows "maximum X". For example, from 0 and to 8000000 reaches the last
			// branch.
			if (NumberUtils.isNullOrZero(job.getSalaryFrom().getAmount()) && NumberUtils.isNullOrZero(job.getSalaryTo().getAmount()))
				tvSalaries.setText(Salary.any().getFormattedAmount());
			else if (!NumberUtils.isNullOrZero(job.getSalaryFrom().getAmount()) && !NumberUtils.isNullOrZero(job.getSalaryTo().getAmount()))
				tvSalaries.setText(String.format("از %s  تا  %s", job.getSalaryFrom().getFormattedAmount(), job.getSalaryTo().getFormattedAmount()));
			else if (!NumberUtils.isNullOrZero(job.getSalaryFrom().getAmount()))
				tvSalaries.setText(String.format("حداقل %s", job.getSalaryFrom().getFormattedAmount()));
			else if (!NumberUtils.isNullOrZero(job.getSalaryTo().getAmount()))
				tvSalaries.setText(String.format("حداکثر %s", job.getSalaryTo().getFormattedAmount()));

			// Only the lower salary's match flag decides whether the salary text is highlighted.
			if (job.getSalaryFrom().isMatch()) {
				tvSalaries.setBackgroundDrawable(drawable);
				tvSalaries.setTextColor(0xff212121);
			}

			chgContractTypes.removeAllViews();
			if (!CollectionUtils.isEmpty(job.getContractTypes())) {
				for (ContractType contractType : job.getContractTypes()) {
					Chip item = new Chip(chgContractTypes.getContext());
					item.setText(contractType.getName());
					item.setTextColor(0xff757575);
					item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					item.setTypeface(com.tordeno.b.a_2.c(getContext()));
					item.setEnabled(false);
					item.setGravity(Gravity.CENTER);

					if (contractType.isMatch()) {
						item.setTextColor(0xff212121);
						item.setChipBackgroundColor(backgroundColor);
					}
					chgContractTypes.addView(item);
				}
			}

			// A null gender shows the name from Gender.any(); a matching gender gets its own
			// tinted copy of the rounded background.
			if (job.getGender() != null) {
				tvGender.setText(job.getGender().getName());
				if (job.getGender().isMatch()) {
					tvGender.setTextColor(0xff212121);
					Drawable genderDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_rect_grey300_rounded_18dp);
					genderDrawable.setColorFilter(0xffa5d6a7, PorterDuff.Mode.SRC_ATOP);
					tvGender.setBackgroundDrawable(genderDrawable);
				}
			} else
				tvGender.setText(Gender.any().getName());

			chgMilitaryServices.removeAllViews();
			if (!CollectionUtils.isEmpty(job.getMilitaryServices())) {
				for (MilitaryService militaryService : job.getMilitaryServices()) {
					Chip item = new Chip(chgMilitaryServices.getContext());
					item.setText(militaryService.getName());
					item.setTextColor(0xff757575);
					item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					item.setTypeface(com.tordeno.b.a_2.c(getContext()));
					item.setEnabled(false);
					item.setGravity(Gravity.CENTER);

					if (militaryService.isMatch()) {
						item.setTextColor(0xff212121);
						item.setChipBackgroundColor(backgroundColor);
					}
					chgMilitaryServices.addView(item);
				}
			}

			// An applied job disables the send button and retitles it; nothing in this method
			// enables it again.
			if (job.isApplied()) {
				btnSendResume.setEnabled(false);
				btnSendResume.setTitle(R.string.already_applied);
			}
		}

		// em.d() runs once loading has finished without an initialization error, whether or not
		// the state has data.
		if (!state.isInitializing() && state.getInitializeError() == null) {
			em.d();
		}
	}

	/**
	 * This class only ever passes 0, which calls em.c(); any other value calls em.d().
	 */
	private void setLoading(int status) {
		if (status == 0)
			em.c();
		else em.d();
	}

	/**
	 * With kind 0 the throwable picks the retry callback: a NetworkException gets retryNetwork,
	 * any other BaseException shows its own full message with retryServer, and any other throwable
	 * shows the RetryException message with retryGeneric. Any other kind calls em.d().
	 */
	private void showError(int kind, Throwable t) {
		if (kind == 0) {
			if (BaseException.class.isInstance(t)) {
				if (NetworkException.class.isInstance(t))
					em.a(this::retryNetwork);
				else {
					em.b(((BaseException) t).getFullMessage(), this::retryServer);
				}
			} else {
				em.b(RetryException.buildMessage().getFullMessage(), this::retryGeneric);
			}
		} else {
			em.d();
		}
	}

	/**
	 * All three retry callbacks push the same RetryIntent into intentSubject, which reaches the
	 * view model through stateIntents.
	 */
	private void retryNetwork() {
		intentSubject.a(EmploymentJobIntent.RetryIntent.retry());
	}

	private void retryServer() {
		intentSubject.a(EmploymentJobIntent.RetryIntent.retry());
	}

	private void retryGeneric() {
		intentSubject.a(EmploymentJobIntent.RetryIntent.retry());
	}

	// all user intents merged into one stream for the view model
	private Observable<EmploymentJobIntent> buildIntents() {
		// Merging keeps the sources independent, so taps and retries reach the view model in the
		// order they occur.
		return Observable.merge(
				initialIntents(),
				favoriteClickIntents(),
				applyClickIntents(),
				stateIntents()
		);
	}

	private Observable<EmploymentJobIntent> applyClickIntents() {
		return com.b.a.c.a_2.a(btnSendResume)
				.d(500L, TimeUnit.MILLISECONDS)
				.map(this::applyIntent);
	}

	private EmploymentJobIntent applyIntent(Object o) {
		// Every item that reaches this mapper becomes an ApplyIntent for the job field as it
		// stands at that moment.
		return EmploymentJobIntent.ApplyIntent.apply(job);
	}

	private Observable<EmploymentJobIntent> favoriteClickIntents() {
		return com.b.a.c.a_2.a(btnFavorite)
				.d(500L, TimeUnit.MILLISECONDS)
				.map(this::favoriteIntent);
	}

	private EmploymentJobIntent favoriteIntent(Object o) {
		return EmploymentJobIntent.ToggleFavoriteIntent.toggleFavorite(job);
	}

	private Observable<EmploymentJobIntent> initialIntents() {
		// Observable.just captures the job when buildIntents runs, unlike the tap mappers, which
		// read the field later.
		return Observable.just(EmploymentJobIntent.InitialStateIntent.initialState(job));
	}

	private Observable<EmploymentJobIntent> stateIntents() {
		return intentSubject;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Calls c() on the container holding the state subscription that bindIntents added during
		// onStart.
		disposables.c();
	}

	@Override
	public void onDestroyView() {
		// unbinder is null if onCreateView never ran; unbinding clears every bound field and the
		// three click listeners before the view is torn down.
		if (unbinder != null)
			unbinder.unbind();
		super.onDestroyView();
	}

	@Override
	@OnClick({R.id.btn_ApplyResume, R.id.btn_favorite, R.id.map_viewGroup})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_favorite:
				btnFavorite.performClick();
				break;
			case R.id.btn_ApplyResume:
				break;
            case R.id.map_viewGroup:
                MapAddress address = job.getLocation().getMapAddress();
                if(address != null) {
                    AppUtils.openMap(getActivity(), address.getLatitude(), address.getLongitude(), job.getCompany().getName());
                }
		}
	}

}
