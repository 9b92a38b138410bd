/*
 * Lets the user add or edit one education entry and hands a checked entry to UserSchoolViewModel
 * to save or delete. onCreate binds the views, gets the view model from a factory built by
 * UserSchoolEditorSubcomponentImpl, and sets the title and delete button from the "id" extra.
 * onStart wires the pickers, clicks and text streams, subscribes renderState to observeResult,
 * then requests a load when editing. The form's values live in view tags (the DegreeLevel, field,
 * school and the start and end MyDate): showUserSchool fills them on load and buildUserSchool
 * reads them on save. renderState applies each state from the view model and closes the screen
 * once a save or delete succeeds.
 */
package app.view.userSchool.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.SuggestionService;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.entityObject.DegreeLevel;
import app.garvoVio.model.entityObject.Field;
import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.School;
import app.garvoVio.model.entityObject.user.UserSchool;
import app.di.AppComponentHolder;
import app.di.component.UserSchoolEditorSubcomponentImpl;
import app.exception.NetworkException;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.adapter.ItemArrayAdapter;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MSpinner;
import app.view.customComponent.MyMaterialButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;
import app.view.lov.DatePickerConfig;
import app.view.lov.LOVDate;
import app.view.requestFieldAddition.FragmentSchoolAdditionRequest;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.b.a.d.h;
import com.tordeno.android.ErrorMessage;
import com.tordeno.android.d.g;

import io.reactivex.j;
import timber.log.Timber;

public class ActivityUserSchool extends BaseActivity {

    /**
     * Name passed to AnalyticUtil.logScreenView in onCreate.
     */
    private final String screenName = "activity_user_school";
    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.scrollable_content)
    ViewGroup scrollableContent;

    @BindView(R.id.sp_degree_level)
    MSpinner spDegreeLevel;
    /**
     * Filled from DegreeLevel.allDegreeLevelsOptional() in onCreate. showUserSchool maps a loaded
     * degree code back to a spinner position through findPositionByCode.
     */
    private ItemArrayAdapter degreeLevelAdapter;

    @BindView(R.id.il_field)
    MyTextInputLayout ilField;
    @BindView(R.id.et_field)
    MyTextInputEditText etField;
    /**
     * Created in onCreate and shown by fieldPickerFor. Its pick reaches onFieldPicked, which keeps
     * it in etField's tag, and buildUserSchool reads that tag back as a Field.
     */
    private g fieldPicker;


    @BindView(R.id.il_school)
    MyTextInputLayout ilSchool;
    @BindView(R.id.et_school)
    MyTextInputEditText etSchool;
    /**
     * Plays the same role as fieldPicker for etSchool: onSchoolPicked keeps the pick in etSchool's
     * tag, and buildUserSchool reads it back as a School.
     */
    private g schoolPicker;
    @BindView(R.id.btn_could_not_find_your_school)
    MyMaterialButton btnCouldNotFindSchool;

    @BindView(R.id.vg_dat_start)
    ViewGroup vgDatStart;
    @BindView(R.id.il_dat_start)
    MyTextInputLayout ilDatStart;
    @BindView(R.id.et_dat_start)
    MyTextInputEditText etDatStart;
    @BindView(R.id.btn_clear_start_date)
    View btnClearStartDate;

    @BindView(R.id.vg_dat_end)
    ViewGroup vgDatEnd;
    @BindView(R.id.il_dat_end)
    MyTextInputLayout ilDatEnd;
    @BindView(R.id.et_dat_end)
    MyTextInputEditText etDatEnd;
    @BindView(R.id.btn_clear_end_date)
    View btnClearEndDate;


    @BindView(R.id.il_description)
    MyTextInputLayout ilDescription;
    @BindView(R.id.et_description)
    MyTextInputEditText etDescription;


    @BindView(R.id.em)
    ErrorMessage em;
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSave;


    /**
     * Every stream set up in onStart, bindFieldPicker and bindActions is passed to this one
     * object, and onStop calls it before super.onStop().
     */
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();


    private UserSchoolViewModel viewModel;

    /**
     * Zero means a new entry. onCreate copies a non-zero "id" extra here, and buildUserSchool, the
     * load in onStart and deleteUserSchool all read it.
     */
    private int userSchoolId = 0;

    /**
     * Launches without an "id" extra, so onCreate reads the default 0 and the form opens for a new
     * entry.
     */
    public static void start(Fragment sourceFragment) {
        sourceFragment.startActivity(new Intent(sourceFragment.getActivity(), ActivityUserSchool.class));
    }

    /**
     * An id of 0 opens the form as an add: add title, delete hidden and nothing loaded.
     */
    public static void startForEdit(Fragment sourceFragment, int userSchoolId) {
        Intent intent = new Intent(sourceFragment.getActivity(), ActivityUserSchool.class);
        intent.putExtra("id", userSchoolId);
        sourceFragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_school);
        ButterKnife.bind(this);
        AnalyticUtil.logScreenView(this, screenName);
        ViewModelProvider.Factory viewModelFactory = UserSchoolEditorSubcomponentImpl.builder()
                .applicationComponent(AppComponentHolder.peekInstance().getComponent())
                .build().viewModelFactory();
        this.viewModel = ViewModelProviders.of(this, viewModelFactory).get(UserSchoolViewModel.class);

        // The add title is set first and is replaced below only when a non-zero id arrives.
        appBar.setTitle(getString(R.string.activityTitle2p, getString(R.string.toAdd), getString(R.string.userSchool)));
        if (getIntent().getIntExtra("id", 0) != 0) {
            appBar.setTitle(getString(R.string.activityTitle2p, getString(R.string.toEdit), getString(R.string.userSchool)));
            userSchoolId = getIntent().getIntExtra("id", 0);
        }
        // Delete is offered only for a stored entry, because deleteUserSchool sends userSchoolId
        // to the view model, which parses it as an integer.
        if (userSchoolId == 0)
            appBar.getDeleteButton().setVisibility(View.GONE);
        else appBar.getDeleteButton().setVisibility(View.VISIBLE);

        degreeLevelAdapter = new ItemArrayAdapter(this);
        // buildUserSchool rejects a degree whose code is "any" in any letter case, so choosing
        // such an item here still blocks saving.
        degreeLevelAdapter.addAll(DegreeLevel.allDegreeLevelsOptional());
        spDegreeLevel.setAdapter(degreeLevelAdapter);


        fieldPicker = g.a(getString(R.string.field), false, DialogUtil.regularTypeface);
        schoolPicker = g.a(getString(R.string.school), true, DialogUtil.regularTypeface);
    }

    /**
     * Runs on each start and sets up the pickers, clicks and renderState before loadUserSchool is
     * requested. Because the load sits here and not in onCreate, every return to the screen
     * requests the stored entry again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        bindFieldPicker();
        bindActions();

        disposables.a(viewModel.observeResult()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::renderState));

        disposables.a(spDegreeLevel.getSelectionStream().c(this::onDegreeLevelSelected));
        disposables.a(com.b.a.d.g.b(etDatStart).c(this::onStartDateChanged));
        disposables.a(com.b.a.d.g.b(etDatEnd).c(this::onEndDateChanged));

        if (userSchoolId != 0) {
            viewModel.loadUserSchool(String.valueOf(userSchoolId));
        }
    }

    /**
     * The chosen item is kept as the spinner's tag because buildUserSchool reads the tag, not the
     * spinner position. For example, an item with code "bachelor" shows the field, the school, the
     * could-not-find button, both date inputs and both clear buttons. Any code outside the five
     * hides them all, and buildUserSchool then skips those checks.
     */
    private void onDegreeLevelSelected(Object o) {
        spDegreeLevel.setTag(o);
        DegreeLevel degreeLevel = (DegreeLevel) o;
        // Only these degrees need a field, a school and dates
        if (StringHelper.equalsAny(degreeLevel.getCod(), new CharSequence[]{"diploma", "academic", "bachelor", "master", "phd"})) {
            ilField.setVisibility(View.VISIBLE);
            ilSchool.setVisibility(View.VISIBLE);
            btnCouldNotFindSchool.setVisibility(View.VISIBLE);
            ilDatStart.setVisibility(View.VISIBLE);
            btnClearStartDate.setVisibility(View.VISIBLE);
            ilDatEnd.setVisibility(View.VISIBLE);
            btnClearEndDate.setVisibility(View.VISIBLE);
        } else {
            ilField.setVisibility(View.GONE);
            ilSchool.setVisibility(View.GONE);
            btnCouldNotFindSchool.setVisibility(View.GONE);
            ilDatStart.setVisibility(View.GONE);
            btnClearStartDate.setVisibility(View.GONE);
            ilDatEnd.setVisibility(View.GONE);
            btnClearEndDate.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the start-date clear button only when StringHelper.isEmpty rejects the value carried
     * by the event from etDatStart. onEndDateChanged does the same for the end date.
     */
    private void onStartDateChanged(h e) {
        btnClearStartDate.setVisibility(StringHelper.isEmpty(e.b()) ? View.GONE : View.VISIBLE);
    }

    private void onEndDateChanged(h e) {
        btnClearEndDate.setVisibility(StringHelper.isEmpty(e.b()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Applies a state in a fixed order: the save button's loading flag, the saving error dialog,
     * the saved or deleted handling, then the load error, the data and the error view. A
     * NetworkException gets the network dialog, and any other error gets its full message. An
     * initialize error returns early, so no data is shown and em.d() is not called. Example: a
     * state with savingInProgress true disables btnSave and shows its loader; a later state with
     * saved true shows the saved toast and finishes the activity.
     */
    private void renderState(MviViewState<UserSchool> state) {
        if (state.isInitializing()) {
            em.c();
        }

        showLoading(state.isSavingInProgress());

        if (state.getSavingError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
        } else if (state.getSavingError() != null) {
            DialogUtil.showErrorDialog(this, state.getSavingError().getFullMessage());
        }

        if (state.isSaved()) onSaved();

        if (state.isDeleted()) onDeleted();

        if (state.getInitializeError() instanceof NetworkException) {
            em.b();
            return;
        } else if (state.getInitializeError() != null) {
            em.b(state.getInitializeError().getFullMessage());
            return;
        }
        if (state.getData() != null)
            showUserSchool(state.getData());


        if (!state.isInitializing())
            em.d();
    }

    /**
     * Subscribes onFieldPicked and onSchoolPicked to the two pickers built in onCreate, so
     * onCreate must have run before onStart calls this.
     */
    private void bindFieldPicker() {
        disposables.a(fieldPicker.a()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::onFieldPicked));
        disposables.a(schoolPicker.a()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::onSchoolPicked));
    }

    private void bindActions() {
        // Each save tap runs validateOnSave, then isSuccess, then saveUserSchool. A form that
        // fails a check gives DataGather.empty() from buildUserSchool, and isSuccess tests the
        // result against RequestStatus.SUCCESS.
        disposables.a(com.b.a.c.a_2.a(btnSave)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::validateOnSave)
                .a(this::isSuccess)
                .c(this::saveUserSchool));

        // Delete goes through onDeleteClicked, which asks for confirmation first.
        disposables.a(com.b.a.c.a_2.a(appBar.getDeleteButton())
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::onDeleteClicked));


        // A tap on the field input passes through fieldPickerFor, delayAfterFieldPicker, the
        // picker, SuggestionService.searchFields and onFieldSelected, in that order. The school
        // chain below follows the same steps with searchSchools.
        disposables.a(com.b.a.c.a_2.a(etField)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::fieldPickerFor)
                .f(this::delayAfterFieldPicker)
                .c(fieldPicker.b())
                .f(SuggestionService::searchFields)
                .a(io.reactivex.a.b.a_2.a())
                .c(this::onFieldSelected));

        disposables.a(com.b.a.c.a_2.a(etSchool)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::schoolPickerFor)
                .f(this::delayAfterSchoolPicker)
                .c(schoolPicker.b())
                .f(ActivityUserSchool::searchSchools)
                .a(io.reactivex.a.b.a_2.a())
                .c(this::onSchoolSelected));
        disposables.a(com.b.a.c.a_2.a(btnCouldNotFindSchool)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .a(io.reactivex.a.b.a_2.a())
                .c(this::openSchoolRequest));

        // Tapping a date input opens its picker, and each clear button empties its date through
        // the matching setter.
        disposables.a(com.b.a.c.a_2.a(etDatStart)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::openStartDatePicker));
        disposables.a(com.b.a.c.a_2.a(btnClearStartDate)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::clearStartDate));
        disposables.a(com.b.a.c.a_2.a(etDatEnd)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::openEndDatePicker));
        disposables.a(com.b.a.c.a_2.a(btnClearEndDate)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::clearEndDate));

    }

    /**
     * Ignores the click value, so the result depends only on the current form.
     */
    private DataGather<UserSchool> validateOnSave(Object x) {
        return buildUserSchool();
    }

    private boolean isSuccess(DataGather modelDataGather) {
        return modelDataGather.getStatus() == RequestStatus.SUCCESS;
    }

    private void saveUserSchool(DataGather<UserSchool> interactionDataGather) {
        viewModel.saveUserSchool(interactionDataGather.getData());
    }

    /**
     * deleteUserSchool runs only as the confirm callback of DialogUtil.showDeleteConfirm.
     */
    private void onDeleteClicked(Object x) {
        DialogUtil.showDeleteConfirm(this, R.string.userSchool, this::deleteUserSchool);
    }

    /**
     * Reached only from the delete button, which onCreate shows only for a non-zero id, so the
     * view model always receives a numeric id.
     */
    private void deleteUserSchool() {
        viewModel.deleteUserSchool(String.valueOf(userSchoolId));
    }

    /**
     * Ignores the tap value and hands the support fragment manager to the picker, whose result
     * moves on to the next step of the chain.
     */
    private g fieldPickerFor(Object metaData) {
        return fieldPicker.a(getSupportFragmentManager());
    }

    private io.reactivex.m<String> delayAfterFieldPicker(g picker) {
        return j.b("").a(1L);
    }

    private void onFieldSelected(g.b_2 x) {
        fieldPicker.a(x);
    }

    private g schoolPickerFor(Object metaData) {
        return schoolPicker.a(getSupportFragmentManager());
    }

    private io.reactivex.m<String> delayAfterSchoolPicker(g picker) {
        return j.b("").a(1L);
    }

    /**
     * Wraps SuggestionService.searchSchools in a static method that fits the method reference in
     * the school chain of bindActions.
     */
    private static io.reactivex.m<g.b_2> searchSchools(String query) {
        return SuggestionService.searchSchools(query)
                .c();
    }

    private void onSchoolSelected(g.b_2 x) {
        schoolPicker.a(x);
    }

    private void openSchoolRequest(Object o) {
        FragmentSchoolAdditionRequest.showIfNotShown(getSupportFragmentManager());
    }

    /**
     * Passes the MyDate held in etDatStart's tag, possibly null, as the initial date, and the
     * chosen date comes back through setStartDate. If building the config or opening LOVDate
     * throws, the exception is logged with Timber and no picker opens.
     */
    private void openStartDatePicker(Object metaData) {
        try {
            DatePickerConfig config = DatePickerConfig.builder()
                    .listener(this::setStartDate)
                    .initialDate((MyDate) etDatStart.getTag())
                    .dayPickerMode(1)
                    .build();

            LOVDate.open(getSupportFragmentManager(), config);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Passing null clears the text and the tag together, so buildUserSchool later reports the
     * start date as required for the five degrees that need it.
     */
    private void clearStartDate(Object o) {
        setStartDate((MyDate) null);
    }

    private void openEndDatePicker(Object metaData) {
        try {
            DatePickerConfig config = DatePickerConfig.builder()
                    .listener(this::setEndDate)
                    .initialDate((MyDate) etDatEnd.getTag())
                    .dayPickerMode(1)
                    .build();

            LOVDate.open(getSupportFragmentManager(), config);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void clearEndDate(Object o) {
        setEndDate((MyDate) null);
    }

    /**
     * The text is only for display. The tag holds the MyDate that buildUserSchool validates and
     * that the date picker opens on, so both are set together here.
     */
    private void setStartDate(MyDate myDate) {
        if (myDate == null) {
            etDatStart.setText("");
            etDatStart.setTag(null);
        } else {
            etDatStart.setText(myDate.getHumanDate());
            etDatStart.setTag(myDate);
        }
    }

    private void setEndDate(MyDate myDate) {
        if (myDate == null) {
            etDatEnd.setText("");
            etDatEnd.setTag(null);
        } else {
            etDatEnd.setText(myDate.getHumanDate());
            etDatEnd.setTag(myDate);
        }
    }

    /**
     * Shows the pick's description, while the item itself goes into the tag that buildUserSchool
     * reads as a Field.
     */
    private void onFieldPicked(g.a_2 x) {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        etField.setText(x.getDes());
        etField.setTag(x);
    }

    private void onSchoolPicked(g.a_2 x) {
        etSchool.setText(x.getDes());
        etSchool.setTag(x);
    }

    /**
     * Checks run in this order and stop at the first failure: the degree, then, for the five
     * codes, the field, school, start date and end date. A failure sets the error on its input,
     * scrolls to it and returns DataGather.empty(). Success returns DataGather.success with the
     * built UserSchool.
     */
    private DataGather<UserSchool> buildUserSchool() {
        UserSchool.UserSchoolBuilder filterBuilder = UserSchool.builder();
        // A new entry is sent with an empty id string, and a stored one with userSchoolId as text.
        if (userSchoolId != 0)
            filterBuilder.id(String.valueOf(userSchoolId));
        else
            filterBuilder.id("");

        // Clears the errors from an earlier attempt first, so only the current failure shows.
        spDegreeLevel.setErrorEnabled(false);
        ilField.setErrorEnabled(false);
        ilSchool.setErrorEnabled(false);
        ilDatStart.setErrorEnabled(false);
        ilDatEnd.setErrorEnabled(false);

        DegreeLevel degreeLevel = (DegreeLevel) spDegreeLevel.getTag();
        if (degreeLevel == null || degreeLevel.getCod().equalsIgnoreCase("any")) {
            spDegreeLevel.setErrorEnabled(true);
            spDegreeLevel.setError(getString(R.string.education_is_required));
            AppUtils.scrollToViewInGroup(scrollView, scrollableContent, spDegreeLevel);
            return DataGather.empty();
        }
        filterBuilder.degree(degreeLevel);

        // For other degrees the field, school and dates are never set on the builder, even when
        // the tags still hold values from an earlier selection.
        if (StringHelper.equalsAny(degreeLevel.getCod(), new CharSequence[]{"diploma", "academic", "bachelor", "master", "phd"})) {
            Field field = (Field) etField.getTag();
            if (field == null) {
                ilField.setErrorEnabled(true);
                ilField.setError(getString(R.string.field_is_required));
                AppUtils.scrollToViewInGroup(scrollView, scrollableContent, etField);
                return DataGather.empty();
            }
            filterBuilder.field(field);
        }

        if (StringHelper.equalsAny(degreeLevel.getCod(), new CharSequence[]{"diploma", "academic", "bachelor", "master", "phd"})) {
            School school = (School) etSchool.getTag();
            if (school == null) {
                ilSchool.setErrorEnabled(true);
                ilSchool.setError(getString(R.string.school_is_required));
                AppUtils.scrollToViewInGroup(scrollView, scrollableContent, ilSchool);
                return DataGather.empty();
            }
            filterBuilder.school(school);

            MyDate startDate = (MyDate) etDatStart.getTag();
            if (startDate == null) {
                ilDatStart.setErrorEnabled(true);
                ilDatStart.setError(getString(R.string.datStart_is_required));
                AppUtils.scrollToViewInGroup(scrollView, scrollableContent, ilDatStart);
                return DataGather.empty();
            }
            filterBuilder.startDate(startDate);

            // The end date is optional, and when present it may equal the start but not precede
            // it. Example: with a start numberDate of 100, an end of 90 fails, while 100 or 120
            // passes.
            MyDate endDate = (MyDate) etDatEnd.getTag();
            if (endDate != null) {
                if (endDate.getNumberDate() < startDate.getNumberDate()) {
                    ilDatEnd.setErrorEnabled(true);
                    ilDatEnd.setError(getString(R.string.enterDatEndAfterDatStart));
                    AppUtils.scrollToViewInGroup(scrollView, scrollableContent, ilDatEnd);
                    return DataGather.empty();
                }
                filterBuilder.endDate(endDate);
            }
        }

        filterBuilder.description(StringHelper.toStringOrEmpty(etDescription.getText()));
        return DataGather.success(filterBuilder.build());
    }

    /**
     * onStart builds every stream again on the next start.
     */
    @Override
    protected void onStop() {
        disposables.c();
        super.onStop();
    }

    /**
     * The degree goes into the tag as well as the selection, since buildUserSchool reads only the
     * tag. A null field or school becomes empty text with a null tag, and the dates go through
     * setStartDate and setEndDate so each text stays paired with its tag.
     */
    void showUserSchool(UserSchool userSchool) {
        spDegreeLevel.setSelection(degreeLevelAdapter.findPositionByCode(userSchool.getDegree().getCod()));
        spDegreeLevel.setTag(userSchool.getDegree());

        etField.setText(userSchool.getField() != null ? userSchool.getField().getName() : "");
        etField.setTag(userSchool.getField());

        etSchool.setText(userSchool.getSchool() != null ? userSchool.getSchool().getName() : "");
        etSchool.setTag(userSchool.getSchool());

        setStartDate(userSchool.getStartDate());
        setEndDate(userSchool.getEndDate());

        etDescription.setText(StringHelper.toStringOrEmpty(userSchool.getDescription()));
    }

    /**
     * Delete also reports progress through savingInProgress, so this guards btnSave during both
     * save and delete.
     */
    private void showLoading(boolean result) {
        btnSave.setEnabled(!result);
        btnSave.setLoadingVisibility(result ? View.VISIBLE : View.GONE);
    }

    /**
     * onSaved and onDeleted both show a toast and then finish the activity.
     */
    private void onSaved() {
        DialogUtil.makeToast(R.string.saved);
        supportFinishAfterTransition();
    }

    private void onDeleted() {
        DialogUtil.makeToast(R.string.deleted);
        supportFinishAfterTransition();
    }
}
