/*
 * Drives the course form. onCreate reads the "id" extra, sets the title and delete button for that
 * mode, attaches the occupation adapter and asks the view model to load. onStart subscribes to
 * save clicks, delete clicks and the view model's state stream, and onStop clears those
 * subscriptions, so they are live only between the two. Each state reaches renderState on the main
 * thread. renderState drives the overlay, the error dialogs, the save button's progress and
 * showCourse. Save builds a UserCourse from the trimmed fields and the selected occupation, and
 * delete sends the stored id.
 */
package app.view.userCourse.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.di.AppComponentHolder;
import app.di.component.UserCourseEditSubcomponentImpl;
import app.exception.NetworkException;
import app.exception.RequiredCourseNameException;
import app.garvoVio.model.entityObject.Course;
import app.garvoVio.model.entityObject.Occupation;
import app.garvoVio.model.entityObject.UserCourse;
import app.garvoVio.model.entityObject.UserCourseSpec;
import app.garvoVio.mvi.MviViewState;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MSpinner;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.tordeno.android.ErrorMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Form screen that adds a new course or edits an existing one. The "id" extra sets the mode: 0
 * adds a course, any other value edits that one.
 */
public class ActivityUserCourse extends BaseActivity {

    /**
     * Logged as the screen name in onCreate.
     */
    private final String tag = "ActivityUserCourse";
    /**
     * Holds the subscriptions made in onStart. onStop clears them rather than disposing the
     * container, so the same container takes new ones on the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * ButterKnife.bind in onCreate fills these fields through ActivityUserCourse_ViewBinding,
     * which assigns them directly, so they cannot be private.
     */
    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.il_name)
    MyTextInputLayout ilName;
    @BindView(R.id.et_name)
    MyTextInputEditText etName;
    @BindView(R.id.il_num)
    MyTextInputLayout ilNum;
    @BindView(R.id.et_num)
    MyTextInputEditText etNum;
    @BindView(R.id.sp_occupation)
    MSpinner spOccupation;
    @BindView(R.id.il_description)
    MyTextInputLayout ilDescription;
    @BindView(R.id.et_description)
    MyTextInputEditText etDescription;
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSave;
    /**
     * The overlay for the initial load only: a spinner while initializing, a message on load
     * failure, and hidden by any state that is not initializing.
     */
    @BindView(R.id.em)
    ErrorMessage em;

    /**
     * Each onCreate, including one after rotation, calls loadCourse on it again.
     */
    private UserCourseViewModel viewModel;
    private OccupationAdapter occupationAdapter;
    /**
     * 0 in add mode. It is sent as the id of the saved course and is the id passed to delete.
     */
    private int courseId;
    /**
     * The last state drawn, so a state replayed on the next onStart is not drawn twice.
     */
    private MviViewState<UserCourseUiModel> shownState;

    /**
     * Pass 0 as id to open an empty form. Any other id loads that course for editing.
     */
    public static void start(Fragment fragment, int courseId) {
        // The context is the fragment's host activity, so call this only while the fragment is
        // attached.
        Intent intent = new Intent(fragment.getActivity(), ActivityUserCourse.class);
        intent.putExtra("id", courseId);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_course);
        ButterKnife.bind(this);
        AnalyticUtil.logScreenView(this, tag);

        // A missing extra reads as 0 and opens add mode.
        courseId = getIntent().getIntExtra("id", 0);
        if (courseId == 0) {
            appBar.setTitle(getString(R.string.activityTitle2p, getString(R.string.toAdd), getString(R.string.course)));
            // Hiding the button keeps delete out of reach when there is no stored id.
            appBar.getDeleteButton().setVisibility(View.GONE);
        } else {
            appBar.setTitle(getString(R.string.activityTitle2p, getString(R.string.toEdit), getString(R.string.course)));
            appBar.getDeleteButton().setVisibility(View.VISIBLE);
        }

        // States arrive only after onStart subscribes, so the spinner already has this adapter
        // when showCourse first runs.
        occupationAdapter = new OccupationAdapter(this);
        spOccupation.setAdapter(occupationAdapter);

        // ViewModelProviders uses the factory from this subcomponent only when no
        // UserCourseViewModel exists yet for this activity.
        viewModel = ViewModelProviders.of(this, UserCourseEditSubcomponentImpl.builder()
                .applicationComponent(AppComponentHolder.peekInstance().getComponent())
                .build()
                .getUserCourseEditPresenter()).get(UserCourseViewModel.class);
        viewModel.loadCourse(courseId);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Save clicks pass through DelayTransformer before saveCourse runs.
        disposables.add(RxView.clicks(btnSave)
                .compose(DelayTransformer.DELAY_TRANSFORMER)
                .subscribe(o -> saveCourse()));

        // Delete asks for confirmation first, and deleteCourse runs only from the dialog's confirm
        // callback.
        disposables.add(RxView.clicks(appBar.getDeleteButton())
                .compose(DelayTransformer.DELAY_TRANSFORMER)
                .subscribe(o -> DialogUtil.showDeleteConfirm(this, R.string.course, this::deleteCourse)));

        // The view model emits on an io thread, so states are moved to the main thread before they
        // touch any view.
        disposables.add(viewModel.observeResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::renderState));
    }

    /**
     * A failed initial load returns before the other flags are read, so the error message stays
     * alone on screen. Save and delete errors show a dialog and leave the form as it is.
     */
    private void renderState(MviViewState<UserCourseUiModel> state) {
        // The check compares references, so a new state object with equal contents is still drawn.
        if (state == shownState) {
            return;
        }
        shownState = state;

        // em.c() shows the spinner.
        if (state.isInitializing()) {
            em.c();
        }

        // Returning here also skips em.d() below, so the load error stays visible.
        if (state.getInitializeError() instanceof NetworkException) {
            em.b();
            return;
        } else if (state.getInitializeError() != null) {
            em.b(state.getInitializeError().getFullMessage());
            return;
        }

        // These are save or delete failures. They are reported in a dialog, not in the overlay.
        if (state.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
        } else if (state.getError() != null) {
            DialogUtil.showErrorDialog(this, state.getError().getFullMessage());
        }

        // The button stays disabled, with its spinner showing, only while the latest state has
        // savingInProgress set.
        btnSave.setEnabled(!state.isSavingInProgress());
        btnSave.setLoadingVisibility(state.isSavingInProgress() ? View.VISIBLE : View.GONE);

        // A toast is shown and the screen finishes. Saved and deleted come from one handler, and
        // the view model never sets both.
        if (state.isSaved()) {
            DialogUtil.makeToast(R.string.saved);
            supportFinishAfterTransition();
        }

        if (state.isDeleted()) {
            DialogUtil.makeToast(R.string.deleted);
            supportFinishAfterTransition();
        }

        // Only a successful load state carries data.
        if (state.getData() != null) {
            showCourse(state.getData());
        }

        // A saving state that arrives after the load also hides the overlay here.
        if (!state.isInitializing()) {
            em.d();
        }
    }

    /**
     * Fills the spinner, and in edit mode the fields. A course with no occupation, or with the
     * "others" one, selects the last entry.
     */
    private void showCourse(UserCourseUiModel model) {
        // The list is cleared first, so a second data state replaces the entries instead of
        // appending to them.
        occupationAdapter.clear();
        occupationAdapter.addAll(model.getOccupations());

        UserCourse course = model.getUserCourse();
        if (course == null || course.getUserCourseSpec() == null) {
            // The last entry is selected. For example, with 5 occupations this selects position 4.
            spOccupation.setSelection(occupationAdapter.getCount() - 1);
            return;
        }
        UserCourseSpec spec = course.getUserCourseSpec();
        if (spec.getCourse() != null) {
            etName.setText(spec.getCourse().getName());
            etNum.setText(spec.getCourse().getNumber());
        }
        // findPosition gives -1 for a null occupation or an unmatched number, and either case
        // falls back to the last entry.
        int position = occupationAdapter.findPosition(spec.getOccupation());
        spOccupation.setSelection(position < 0 ? occupationAdapter.getCount() - 1 : position);
        etDescription.setText(spec.getDescription());
    }

    /**
     * The old field errors are cleared first, so a message from an earlier attempt does not stay
     * after the input is corrected.
     */
    private void saveCourse() {
        ilName.setErrorEnabled(false);
        ilNum.setErrorEnabled(false);
        ilDescription.setErrorEnabled(false);

        // A blank name stops here: no request is sent, and the name error is scrolled into view.
        String name = StringHelper.toStringOrEmpty(etName.getText()).trim();
        if (StringHelper.isBlank(name)) {
            ilName.setErrorEnabled(true);
            ilName.setError(RequiredCourseNameException.create().getFullMessage());
            AppUtils.scrollToView(scrollView, ilName);
            return;
        }

        // This is null when the spinner has no selection (position -1).
        Occupation occupation = occupationAdapter.getOccupation(spOccupation.getSelectedItemPosition());

        // With courseId 0 the course is sent with id 0, the add-mode id.
        UserCourse course = UserCourse.builder()
                .id(courseId)
                .userCourseSpec(UserCourseSpec.builder()
                        .course(Course.builder()
                                .name(name)
                                .number(StringHelper.toStringOrEmpty(etNum.getText()).trim())
                                .build())
                        .occupation(occupation)
                        .description(StringHelper.toStringOrEmpty(etDescription.getText()).trim())
                        .build())
                .build();
        viewModel.saveCourse(course);
    }

    private void deleteCourse() {
        // The delete button is visible only in edit mode, so courseId is non-zero here.
        viewModel.deleteCourse(courseId);
    }

    @Override
    protected void onStop() {
        // Clearing the subscriptions before super.onStop stops click and state callbacks once the
        // screen is stopped.
        disposables.clear();
        super.onStop();
    }
}
