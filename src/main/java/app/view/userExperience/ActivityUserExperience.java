/*
 * Edit screen for one work-experience entry: organization, position, start date, optional end date
 * and description. onCreate reads the entry id from the launching intent and obtains the view
 * model. onStart wires view listeners and picker results, attaches renderState to the view model's
 * state stream and connects the merged intent stream; onStop clears every subscription so the next
 * onStart can wire them again. User actions reach the view model only through three
 * PublishSubjects. Each form field's tag carries the picked Company, Position or MyDate, which
 * buildUserExperience reads back when saving.
 */
package app.view.userExperience;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.CompanyRepository;
import app.garvoVio.PositionService;
import app.garvoVio.mvi.MviIntent;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.entityObject.Company;
import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.Position;
import app.garvoVio.model.entityObject.user.UserExperience;
import app.di.AppComponentHolder;
import app.di.component.UserExperienceSubcomponentImpl;
import app.exception.NetworkException;
import app.exception.NullOrganizationException;
import app.exception.NullPositionException;
import app.exception.NullStartDateException;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.NumberUtils;
import app.util.StringHelper;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;
import app.view.lov.DatePickerConfig;
import app.view.lov.LOVDate;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.android.d.g;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;
import androidx.core.app.ActivityCompat;

public class ActivityUserExperience extends BaseActivity {

    /**
     * Id meaning a new entry; start() launches with it, and onCreate and loadInitialInput treat 0
     * as add mode.
     */
    private static final int defaultId = 0;

    /**
     * Screen name sent with the analytics screen-view event in onCreate.
     */
    private final String tag = "ActivityUserExperience";

    private g organizationPicker;
    private g positionPicker;
    private UserExperienceViewModel viewModel;

    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.il_organization)
    MyTextInputLayout ilOrganization;
    @BindView(R.id.et_organization)
    MyTextInputEditText etOrganization;
    @BindView(R.id.il_position)
    MyTextInputLayout ilPosition;
    @BindView(R.id.et_position)
    MyTextInputEditText etPosition;
    @BindView(R.id.il_dat_start)
    MyTextInputLayout ilDatStart;
    @BindView(R.id.et_dat_start)
    MyTextInputEditText etDatStart;
    @BindView(R.id.btn_clear_start_date)
    AppCompatImageButton btnClearStartDate;
    @BindView(R.id.il_dat_end)
    MyTextInputLayout ilDatEnd;
    @BindView(R.id.et_dat_end)
    MyTextInputEditText etDatEnd;
    @BindView(R.id.btn_clear_end_date)
    AppCompatImageButton btnClearEndDate;
    @BindView(R.id.il_description)
    MyTextInputLayout ilDescription;
    @BindView(R.id.et_description)
    MyTextInputEditText etDescription;
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSave;
    @BindView(R.id.em)
    ErrorMessage errorMessage;

    /**
     * Subjects the UI pushes intents into, merged by buildInputs for the view model. They are
     * final and outlive onStop, so the same subjects are reconnected on every onStart; being
     * PublishSubjects, they drop whatever is emitted while nothing subscribes.
     */
    private final PublishSubject<MviIntent.RetryIntent> retrySubject = PublishSubject.create();
    private final PublishSubject<MviIntent.DeleteIntent> deleteSubject = PublishSubject.create();
    private final PublishSubject<MviIntent.EditIntent> saveSubject = PublishSubject.create();

    /**
     * Id of the entry being edited, or 0 when adding; set once in onCreate from the "id" extra.
     */
    private int userExperienceId;

    /**
     * Holds every subscription made in onStart; clear() in onStop, unlike dispose(), leaves it
     * usable for the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Fragment sender) {
        startForId(sender, defaultId);
    }

    /**
     * Example: startForId(fragment, 42) puts 42 under "id", so the screen opens with the edit
     * title and loads entry 42.
     */
    public static void startForId(Fragment sender, int id) {
        Intent intent = new Intent(sender.getActivity(), ActivityUserExperience.class);
        intent.putExtra("id", id);
        sender.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_experience);
        ButterKnife.bind(this);
        AnalyticUtil.logScreenView(this, tag);
        // A missing extra reads as 0, the same as start(), and selects the add title below.
        userExperienceId = getIntent().getIntExtra("id", 0);
        if (userExperienceId != 0)
            appBar.setTitle(String.format(getString(R.string.activityTitle2p), getString(R.string.toEdit), getString(R.string.userExperience)));
        else
            appBar.setTitle(String.format(getString(R.string.activityTitle2p), getString(R.string.toAdd), getString(R.string.userExperience)));
        organizationPicker = g.a(getString(R.string.organization), true, DialogUtil.regularTypeface);
        positionPicker = g.a(getString(R.string.position), false, DialogUtil.regularTypeface);

        // The factory comes from a subcomponent built on the app component; ViewModelProviders
        // keeps one view model per activity across configuration changes.
        viewModel = ViewModelProviders.of(this, UserExperienceSubcomponentImpl
                .builder()
                .appComponent(AppComponentHolder.peekInstance().getComponent())
                .build()
                .viewModelFactory())
                .get(UserExperienceViewModel.class);
    }

    /**
     * Validates the form and builds the entry to save. Error flags are cleared first so only the
     * current failure shows. Checks run in the order organization, position, start date; the first
     * missing one scrolls to its field, sets its error and returns DataGather.empty(), so later
     * fields go unchecked. Example: organization filled but position empty marks only position. A
     * missing MyDate tag makes the end date null, and the description is saved trimmed.
     */
    private DataGather<UserExperience> buildUserExperience() {
        ilOrganization.setErrorEnabled(false);
        ilPosition.setErrorEnabled(false);
        ilDatStart.setErrorEnabled(false);
        ilDatEnd.setErrorEnabled(false);
        ilDescription.setErrorEnabled(false);

        UserExperience.UserExperienceBuilder builder = UserExperience.builder();
        // The id is set only when editing, so a new entry keeps the builder's own id.
        if (userExperienceId != 0)
            builder.id(userExperienceId);

        // set company
        if (etOrganization.getTag() instanceof Company)
            builder.company((Company) etOrganization.getTag());
        else if (StringHelper.isNotEmpty(etOrganization.getText()))
            builder.company(Company.createDummy(etOrganization.getText().toString()));
        else {
            // A tagged Company wins; otherwise non-empty typed text becomes Company.createDummy of
            // that text, so typing "Foo" without picking gives a dummy named "Foo". Reaching here
            // means both are absent.
            AppUtils.scrollToView(scrollView, etOrganization);
            ilOrganization.setError(NullOrganizationException.getInstance().getFullMessage());
            return DataGather.empty();
        }

        // set position
        if (etPosition.getTag() instanceof Position)
            builder.position((Position) etPosition.getTag());
        else if (StringHelper.isNotEmpty(etPosition.getText()))
            builder.position(Position.createDummy(etPosition.getText().toString()));
        else {
            // Same rule as organization: a tagged Position, else a dummy built from the text, else
            // this error.
            AppUtils.scrollToView(scrollView, etPosition);
            ilPosition.setError(NullPositionException.getInstance().getFullMessage());
            return DataGather.empty();
        }

        // set start date
        if (etDatStart.getTag() instanceof MyDate)
            builder.startDate((MyDate) etDatStart.getTag());
        else {
            // Start date has no text fallback; only a MyDate tag, set by the date picker or by
            // loaded data, counts.
            AppUtils.scrollToView(scrollView, etDatStart);
            ilDatStart.setError(NullStartDateException.getInstance().getFullMessage());
            return DataGather.empty();
        }

        // set end date, if set
        if (etDatEnd.getTag() instanceof MyDate)
            builder.endDate((MyDate) etDatEnd.getTag());
        else
            builder.endDate(null);

        // set description
        builder.description(StringHelper.toStringOrEmpty(etDescription.getText()).trim());

        // return success data gather
        return DataGather.success(builder.build());
    }

    /**
     * Listeners and picker results are bound first, then renderState is attached to the state
     * stream before connectIntents hands over the intents.
     */
    @Override
    protected void onStart() {
        super.onStart();
        bindActions();
        bindPickerResults();

        disposables.add(viewModel
                .states()
                .b(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .c(this::renderState));
        // Called on every onStart with the same subjects; when editing, loadInitialInput builds a
        // fresh InitIntent each time.
        viewModel.connectIntents(buildInputs());
    }

    /**
     * Attach listeners to views to do some actions.
     */
    private void bindActions() {

        // clear start date text
        disposables.add(com.b.a.c.a_2
                .a(btnClearStartDate)
                .d(2000L, TimeUnit.MILLISECONDS)
                .a(event -> !isFinishing())
                .c(event -> {
                    // Text and tag are both cleared because buildUserExperience reads the tag;
                    // clearing only the text would still save the old date.
                    etDatStart.setText("");
                    etDatStart.setTag(null);
                }));

        // clear end date text
        disposables.add(com.b.a.c.a_2
                .a(btnClearEndDate)
                .d(2000L, TimeUnit.MILLISECONDS)
                .a(event -> !isFinishing())
                .c(event -> {
                    // End date is optional, so after clearing it the entry saves with a null end
                    // date.
                    etDatEnd.setText("");
                    etDatEnd.setTag(null);
                }));

        // update start date clear button visibility
        disposables.add(com.b.a.d.g
                .b(etDatStart)
                .c(event -> btnClearStartDate.setVisibility(StringHelper.isEmpty(event.b()) ? View.GONE : View.VISIBLE)));

        // update end date clear button visibility
        disposables.add(com.b.a.d.g
                .b(etDatEnd)
                .c(event -> btnClearEndDate.setVisibility(StringHelper.isEmpty(event.b()) ? View.GONE : View.VISIBLE)));

        // save on click
        disposables.add(com.b.a.c.a_2
                .a(btnSave)
                .d(2000L, TimeUnit.MILLISECONDS)
                .a(e -> !isFinishing())
                .map(e -> buildUserExperience())
                .a(r -> r.getStatus() == RequestStatus.SUCCESS)
                .c(r -> saveSubject.onNext(MviIntent.EditIntent.of(r.getData()))));

        // show start date picker on click
        disposables.add(com.b.a.c.a_2
                .a(etDatStart)
                .d(2000L, TimeUnit.MILLISECONDS)
                .a(e -> !isFinishing())
                .c(e -> LOVDate.open(getSupportFragmentManager(),
                        DatePickerConfig.builder()
                                .listener(date -> {
                                    // The tag keeps the MyDate for saving and as the picker's
                                    // initial date next time; the text only displays it.
                                    etDatStart.setText(date.getHumanDate());
                                    etDatStart.setTag(date);
                                })
                                .initialDate((MyDate) etDatStart.getTag())
                                .dayPickerMode(1)
                                .build())));

        // show end date picker on click
        disposables.add(com.b.a.c.a_2
                .a(etDatEnd)
                .d(2000L, TimeUnit.MILLISECONDS)
                .a(e -> !isFinishing())
                .c(e -> LOVDate.open(getSupportFragmentManager(),
                        DatePickerConfig.builder()
                                .listener(date -> {
                                    // Same as the start date: text for display, tag for saving and
                                    // reopening.
                                    etDatEnd.setText(date.getHumanDate());
                                    etDatEnd.setTag(date);
                                })
                                .initialDate((MyDate) etDatEnd.getTag())
                                .dayPickerMode(1)
                                .build())));

        // ask for delete confirmation on click
        disposables.add(com.b.a.c.a_2
                .a(appBar.getDeleteButton())
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .a(e -> !isFinishing())
                .c(e -> DialogUtil.showDeleteConfirm(ActivityUserExperience.this,
                        getString(R.string.userExperience),
                        () -> deleteSubject.onNext(MviIntent.DeleteIntent.of(userExperienceId)))));

        // handle organization picker
        disposables.add(com.b.a.c.a_2
                .a(etOrganization)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .a(e -> !isFinishing())
                .map(e -> organizationPicker.a(getSupportFragmentManager()))
                .f(e -> Observable.just("")
                        .skip(1L))
                .c(organizationPicker.b())
                .f(CompanyRepository::searchCompanies)
                .a(AndroidSchedulers.mainThread())
                .c(organizationPicker::a));

        // handle position picker
        disposables.add(com.b.a.c.a_2
                .a(etPosition)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(e -> positionPicker.a(getSupportFragmentManager()))
                .f(e -> Observable.just("")
                        .skip(1L))
                .c(positionPicker.b())
                .f(PositionService::searchPositionSuggestions)
                .a(AndroidSchedulers.mainThread())
                .c(positionPicker::a));
    }

    /**
     * Bind pickers result to views.
     */
    private void bindPickerResults() {

        // show organization after picked
        disposables.add(organizationPicker
                .a()
                .a(AndroidSchedulers.mainThread())
                .c(result -> {
                    // The result is cast to Company. A company with an empty cod keeps only its
                    // name as text and a null tag, so saving rebuilds it as a dummy from that
                    // name; otherwise the tag holds the company itself.
                    Company company = (Company) result;
                    etOrganization.setText(company.getName());
                    if (StringHelper.isEmpty(company.getCod()))
                        etOrganization.setTag(null);
                    else
                        etOrganization.setTag(company);
                }));

        // show position after picked
        disposables.add(positionPicker
                .a()
                .a(AndroidSchedulers.mainThread())
                .c(result -> {
                    // Same rule for positions, with a null or zero cod counting as no code.
                    Position position = (Position) result;
                    etPosition.setText(position.getName());
                    if (NumberUtils.isNullOrZero(position.getCod()))
                        etPosition.setTag(null);
                    else
                        etPosition.setTag(position);
                }));
    }

    /**
     * Render activity UI based by view MVI state.
     */
    private void renderState(MviViewState<UserExperience> state) {

        // Runs for each state the view model emits and sets everything from it: error view, error
        // dialogs, save loading, closing on saved or deleted, form enablement and field values.
        // Every retry path below ends in the same payload-free RetryIntent, whether through
        // retryLoad, retryDelete, retrySave or retryRecover.
        if (state.isInitializing())
            errorMessage.c();

        // handle retry load
        if (state.getInitializeError() instanceof NetworkException)
            errorMessage.a(this::retryLoad);
        else if (state.getInitializeError() != null)
            errorMessage.b(state.getInitializeError().getFullMessage(), this::retryDelete);

        // handle retry after an action error
        if (state.getError() instanceof NetworkException)
            DialogUtil.showNetworkErrorDialog(ActivityUserExperience.this, this::retrySave);
        else if (state.getError() != null)
            DialogUtil.showErrorDialog((Activity) this, state.getError().getFullMessage(), this::retryRecover);

        // handle save loading
        btnSave.setLoadingVisibility(state.isSavingInProgress() ? View.VISIBLE : View.GONE);

        // Saved and deleted both show a toast and close the screen; finishAfterTransition plays
        // any shared-element exit transition before finishing.
        if (state.isSaved()) {
            DialogUtil.makeToast(R.string.saved);
            ActivityCompat.finishAfterTransition(this);
        }

        if (state.isDeleted()) {
            DialogUtil.makeToast(R.string.deleted);
            ActivityCompat.finishAfterTransition(this);
        }

        // set form enable state
        setFormEnabled(!state.isSavingInProgress());

        // show data
        if (state.getData() != null) {
            // Organization and position get tags by the pickers' rules, and the dates get theirs,
            // so an unchanged save keeps them all.
            UserExperience e = state.getData();
            etOrganization.setText(e.getCompany().getName());
            etOrganization.setTag(StringHelper.isEmpty(e.getCompany().getCod()) ? null : e.getCompany());
            etPosition.setText(e.getPosition().getName());
            etPosition.setTag(NumberUtils.isNullOrZero(e.getPosition().getCod()) ? null : e.getPosition());
            etDatStart.setText(e.getStartDate().getHumanDate());
            etDatStart.setTag(e.getStartDate());
            // End-date text is written only for a non-null date, while the tag below is always set
            // from the loaded value, so a null end date leaves a null tag and saves as no end
            // date.
            if (e.getEndDate() != null)
                etDatEnd.setText(e.getEndDate().getHumanDate());
            etDatEnd.setTag(e.getEndDate());
            etDescription.setText(e.getDescription());
        }

        // Runs only when loading is over and no initialization error is present; the branches
        // above cover the other cases.
        if (state.getInitializeError() == null && !state.isInitializing())
            errorMessage.d();
    }

    /**
     * Retry after a network error while loading.
     */
    private void retryLoad() {
        retrySubject.onNext(MviIntent.RetryIntent.of());
    }

    /**
     * Retry after any other error while loading.
     */
    private void retryDelete() {
        retrySubject.onNext(MviIntent.RetryIntent.of());
    }

    /**
     * Retry after a network error.
     */
    private void retrySave() {
        retrySubject.onNext(MviIntent.RetryIntent.of());
    }

    /**
     * Like the other three retry methods, emits a RetryIntent with no payload, leaving the view
     * model to decide what is retried.
     */
    private void retryRecover() {
        retrySubject.onNext(MviIntent.RetryIntent.of());
    }

    /**
     * Set enable state of form.
     *
     * @param enable new state of form
     */
    private void setFormEnabled(boolean enable) {
        // Called with false while a save is in progress, so disabled buttons and fields accept no
        // second save, delete or edit until the state reports the save has ended.
        appBar.getDeleteButton().setEnabled(enable);
        etOrganization.setEnabled(enable);
        etPosition.setEnabled(enable);
        etDatStart.setEnabled(enable);
        btnClearStartDate.setEnabled(enable);
        etDatEnd.setEnabled(enable);
        btnClearEndDate.setEnabled(enable);
        etDescription.setEnabled(enable);
        btnSave.setEnabled(enable);
    }

    /**
     * Merge the intent streams handed to the view model.
     *
     * @return observable of intents
     */
    private Observable<MviIntent> buildInputs() {
        // Merge does not order the sources; each intent passes through as soon as its own stream
        // emits it.
        return Observable.merge(loadInitialInput(), saveResults(), deleteResults(), retryResults());
    }

    private Observable<MviIntent.EditIntent> saveResults() {
        return saveSubject;
    }

    private Observable<MviIntent.DeleteIntent> deleteResults() {
        return deleteSubject;
    }

    private Observable<MviIntent.RetryIntent> retryResults() {
        return retrySubject;
    }

    /**
     * Emit the initial load intent when an existing record is edited.
     *
     * @return observable of intents
     */
    private Observable<MviIntent> loadInitialInput() {
        // A new entry has nothing to load, so the stream completes at once; an existing one emits
        // a single InitIntent with its id, for example InitIntent.of(42) for id 42.
        if (userExperienceId == 0)
            return Observable.empty();
        return Observable.just(MviIntent.InitIntent.of(userExperienceId));
    }

    @Override
    protected void onStop() {
        // Clearing before super.onStop ends every listener and the state subscription, so no state
        // is rendered into a stopped activity; onStart adds them again.
        disposables.clear();
        super.onStop();
    }
}
