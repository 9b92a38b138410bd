/*
 * Screen for adding or editing one user project. The "id" extra decides the mode: 0 means add, any
 * other value means edit. onCreate gets the view model and asks it either to load the project with
 * its occupations or to build a new project seeded with the current user. render copies each
 * resulting state into the form, and the save button turns the form back into a UserProject
 * through buildProject. Start and end dates are kept as MyDate objects in each date field's tag,
 * while the field text only shows them. Subscriptions made in onStart go into one
 * CompositeDisposable that onStop clears, so they live only while the screen is started.
 */
package app.view.userProject.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garvoVio.SuggestionService;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.UserProjectUiModel;
import app.garvoVio.model.entityObject.Member;
import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.Occupation;
import app.garvoVio.model.entityObject.UserProject;
import app.garvoVio.model.entityObject.UserProjectSpec;
import app.garvoVio.model.entityObject.user.User;
import app.garvoVio.mvi.MviViewState;
import app.di.AppComponentHolder;
import app.di.component.UserProjectEditSubcomponentImpl;
import app.exception.BaseException;
import app.exception.NetworkException;
import app.exception.RequiredUserProjectTitleException;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.util.UserSession;
import app.util.touch.ItemTouchCallback;
import app.view.adapter.MemberAdapter;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.DividerItemDecoration;
import app.view.customComponent.FirstItemSpacingDecoration;
import app.view.customComponent.LastItemSpacingDecoration;
import app.view.customComponent.MSpinner;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;
import app.view.lov.DatePickerConfig;
import app.view.lov.LOVDate;
import app.view.userCourse.edit.OccupationAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.b.a.d.h;
import com.tordeno.android.ErrorMessage;
import com.tordeno.android.d.g;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import org.apache.commons.collections4.CollectionUtils;
import timber.log.Timber;

public class ActivityUserProject extends BaseActivity {

    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.il_project_title)
    MyTextInputLayout ilProjectTitle;
    @BindView(R.id.et_project_title)
    MyTextInputEditText etProjectTitle;
    @BindView(R.id.il_url)
    MyTextInputLayout ilUrl;
    @BindView(R.id.et_url)
    MyTextInputEditText etUrl;
    @BindView(R.id.il_description)
    MyTextInputLayout ilDescription;
    @BindView(R.id.et_description)
    MyTextInputEditText etDescription;
    @BindView(R.id.sp_occupation)
    MSpinner spOccupation;
    @BindView(R.id.il_dat_start)
    MyTextInputLayout ilDatStart;
    @BindView(R.id.et_dat_start)
    MyTextInputEditText etDatStart;
    @BindView(R.id.il_dat_end)
    MyTextInputLayout ilDatEnd;
    @BindView(R.id.et_dat_end)
    MyTextInputEditText etDatEnd;
    @BindView(R.id.btn_clear_end_date)
    AppCompatImageButton btnClearEndDate;
    @BindView(R.id.btn_clear_start_date)
    AppCompatImageButton btnClearStartDate;
    @BindView(R.id.rv_members)
    RecyclerView rvMembers;
    @BindView(R.id.btn_add_member)
    AppCompatImageButton btnAddMember;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.em)
    ErrorMessage em;
    @BindView(R.id.vg_members)
    View memberGroup;
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSave;

    /**
     * Screen name passed to AnalyticUtil.logScreenView.
     */
    private final String TAG = "ActivityUserProject";
    /**
     * Holds every subscription made in onStart and its helpers. onStop clears it rather than
     * disposing it, so the same container can be refilled on the next onStart.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private UserProjectEditViewModel viewModel;

    /**
     * Zero means a new project. Any other value is sent as the id on save and on delete.
     */
    private int projectId = 0;
    private OccupationAdapter occupationAdapter;
    private MemberAdapter memberAdapter;
    private ItemTouchHelper itemTouchHelper;
    private boolean isNewProject;
    private g memberPicker;

    /**
     * Stores the id under the "id" key that onCreate reads; pass 0 to open the screen in add mode.
     */
    public static void start(Fragment fragment, int projectId) {

        Intent intent = new Intent(fragment.getActivity(), ActivityUserProject.class);
        intent.putExtra("id", projectId);
        fragment.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_project);
        ButterKnife.bind(this);

        AnalyticUtil.logScreenView(this, TAG);

        // A missing extra also yields 0, so the screen then opens in add mode.
        projectId = getIntent().getIntExtra("id", 0);

        if (projectId == 0) {
            isNewProject = true;
            appBar.setTitle(String.format(getString(R.string.activityTitle2p), getString(R.string.toAdd),
                    getString(R.string.project)));
            // A new project has nothing to delete yet, so the delete button is hidden, and
            // confirmDelete cannot be reached in add mode.
            appBar.getDeleteButton().setVisibility(View.GONE);
        } else {
            isNewProject = false;
            appBar.setTitle(String.format(getString(R.string.activityTitle2p), getString(R.string.toEdit),
                    getString(R.string.project)));
            appBar.getDeleteButton().setVisibility(View.VISIBLE);
        }

        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        rvMembers.addItemDecoration(new FirstItemSpacingDecoration(DialogUtil.dp8));
        rvMembers.addItemDecoration(new LastItemSpacingDecoration(DialogUtil.dp8));
        rvMembers.addItemDecoration(new DividerItemDecoration(DialogUtil.dp4));

        // startDrag is passed in as a callback, so a row can hand its ViewHolder to
        // itemTouchHelper.
        memberAdapter = new MemberAdapter(getLayoutInflater(),
                false,
                UserSession.getUserId(),
                this::startDrag);

        rvMembers.setAdapter(memberAdapter);

        // In add mode the signed-in user is shown as a member at once, before loadCurrentUser
        // answers. A null user or a blank name leaves the list empty, and render later replaces
        // the list with the members from the state.
        if(isNewProject) {

            User user = UserSession.getUser();

            if (user != null && StringHelper.isNotBlank(user.getName())) {

                Member member = Member.builder()
                        .setName(user.getName())
                        .setImageUrl(user.getImageUrl())
                        .setUser(user)
                        .build();

                memberAdapter.setMembers(new ArrayList<Member>() {{
                    add(member);
                }});
            }
        }

        // ItemTouchCallback is built on the same memberAdapter the RecyclerView shows; startDrag
        // uses the helper kept in itemTouchHelper.
        ItemTouchCallback callback = new ItemTouchCallback(memberAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvMembers);

        occupationAdapter = new OccupationAdapter(this);
        spOccupation.setAdapter(occupationAdapter);


        // ViewModel
        UserProjectViewModelFactory factory = UserProjectEditSubcomponentImpl.builder()
                .component(AppComponentHolder.peekInstance().getComponent())
                .build()
                .viewModelFactory();
        // The factory comes from the project-edit subcomponent built on the app component.
        // ViewModelProviders returns the same UserProjectEditViewModel for this activity across
        // configuration changes.
        viewModel = ViewModelProviders.of(this, factory).get(UserProjectEditViewModel.class);

        // Created once here with the members title; bindMemberPicker and bindClicks subscribe to
        // it on every onStart.
        memberPicker = g.a(getString(R.string.projectMembers), true, DialogUtil.regularTypeface);

        // Edit mode loads the saved project; add mode loads the current user, and the view model
        // builds an empty project for them.
        if (!isNewProject) {
            viewModel.loadProject(String.valueOf(projectId));
        } else {
            viewModel.loadCurrentUser();
        }
    }

    /**
     * A failing drag start is logged and swallowed, so it cannot crash the screen.
     */
    private void startDrag(RecyclerView.ViewHolder viewHolder) {
        try {
            itemTouchHelper.startDrag(viewHolder);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // These must run before the first render arrives, because each onStop clears every
        // subscription made here.
        bindMemberPicker();
        bindClicks();
        // toErrorResult turns a failure of the state stream into an ordinary error state, so
        // render shows an error dialog. After onErrorReturn the stream completes, so no more
        // states arrive until the next onStart subscribes again.
        disposables.add(viewModel.stateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(ActivityUserProject::toErrorResult)
                .subscribe(this::render));

        // The start and end date fields each drive their clear button. The handlers taking a
        // Throwable log it and return an event for the same field with null text.
        disposables.add(com.b.a.d.g.b(etDatStart)
                .d(this::startDateEmptyEvent)
                .c(this::updateStartDateClear)
        );

        disposables.add(com.b.a.d.g.b(etDatEnd)
                .d(this::endDateEmptyEvent)
                .c(this::updateEndDateClear)
        );
    }

    /**
     * Wraps the throwable's message in a BaseException set as the error, not the initialize error,
     * so render shows a dialog rather than the full-screen error view.
     */
    private static MviViewState<UserProjectUiModel> toErrorResult(Throwable throwable) {
        Timber.e(throwable);
        return MviViewState.<UserProjectUiModel>newBuilder()
                .error(new BaseException(throwable.getMessage()))
                .build();
    }

    private h startDateEmptyEvent(Throwable ex) {
        Timber.e(ex);
        return h.a(etDatStart, null);
    }

    /**
     * The clear button is shown only while the start date text is not blank.
     */
    private void updateStartDateClear(h textViewTextChangeEvent) {
        if (StringHelper.isBlank(textViewTextChangeEvent.b())) {
            btnClearStartDate.setVisibility(View.GONE);
        } else {
            btnClearStartDate.setVisibility(View.VISIBLE);
        }
    }

    private h endDateEmptyEvent(Throwable ex) {
        Timber.e(ex);
        return h.a(etDatEnd, null);
    }

    private void updateEndDateClear(h textViewTextChangeEvent) {
        if (StringHelper.isBlank(textViewTextChangeEvent.b())) {
            btnClearEndDate.setVisibility(View.GONE);
        } else {
            btnClearEndDate.setVisibility(View.VISIBLE);
        }
    }

    private void bindMemberPicker() {
        disposables.add(memberPicker.a()
                .a(AndroidSchedulers.mainThread())
                .d(this::emptyMemberInfo)
                .c(this::addPickedMember));
    }

    /**
     * Logs the error and returns a selection whose code, description and logo are all null. That
     * selection then goes through addPickedMember like a real pick.
     */
    private g.a_2 emptyMemberInfo(Throwable ex) {
        Timber.e(ex);
        return new g.a_2() {
            @Override
            public String getCode() {
                return null;
            }

            @Override
            public String getDes() {
                return null;
            }

            @Override
            public String getLogo() {
                return null;
            }
        };
    }

    /**
     * The member's name comes from the entry's description. Only an entry with a non-blank code is
     * linked to a User whose id is that code; otherwise the member has no user.
     */
    private void addPickedMember(g.a_2 selection) {


        Member.MemberBuilder memberBuilder = Member.builder()
                .setName(selection.getDes())
                .setImageUrl(StringHelper.toStringOrEmpty(selection.getLogo()));

        if (StringHelper.isNotBlank(selection.getCode())) {
            memberBuilder.setUser(User.builder()
                    .withId(selection.getCode())
                    .build());
        }

        memberAdapter.addMember(memberBuilder.build());
    }

    /**
     * Every click stream passes through DelayTransformer.DELAY_TRANSFORMER before its handler.
     */
    private void bindClicks() {
        disposables.add(com.b.a.c.a_2.a(etDatStart)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::onStartDateClick));

        disposables.add(com.b.a.c.a_2.a(etDatEnd)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::onEndDateClick));

        disposables.add(com.b.a.c.a_2.a(btnClearEndDate)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::clearEndDate));

        disposables.add(com.b.a.c.a_2.a(btnClearStartDate)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::clearStartDate));

        // Clicks open the picker through openMemberPicker. searchMembers turns a query string into
        // a SuggestionService user search, and applyMemberSelection hands each search result back
        // to memberPicker.
        disposables.add(com.b.a.c.a_2.a(btnAddMember)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::openMemberPicker)
                .f(ActivityUserProject::delayOnce)
                .c(memberPicker.b())
                .f(ActivityUserProject::searchMembers)
                .a(AndroidSchedulers.mainThread())
                .d(g.b_2.g())
                .c(this::applyMemberSelection));

        // validateForm only clears old errors, so buildProject is the real check.
        // checkResultStatus shows the title error on failure, and isSuccessResult is true only for
        // a SUCCESS status, which is the case saveProject is written for.
        disposables.add(com.b.a.c.a_2.a(btnSave).
                a(DelayTransformer.DELAY_TRANSFORMER).
                map(this::validateForm).
                map(this::buildSaveRequest).
                map(this::checkResultStatus).
                a(ActivityUserProject::isSuccessResult).
                c(this::saveProject)
        );

        // Deleting always goes through a confirmation dialog first.
        disposables.add(com.b.a.c.a_2.a(appBar.getDeleteButton()).
                a(DelayTransformer.DELAY_TRANSFORMER).
                c(this::confirmDelete));
    }

    /**
     * The picker opens on the date kept in the tag, or with a null initial date when none is set.
     */
    private void onStartDateClick(Object ignore) {
        DatePickerConfig datePickerConfig = DatePickerConfig.builder()
                .listener(this::setStartDate)
                .initialDate((MyDate) etDatStart.getTag())
                .dayPickerMode(1)
                .build();
        LOVDate.open(getSupportFragmentManager(), datePickerConfig);
    }

    /**
     * The tag keeps the MyDate that buildProject reads; the text is only the human-readable form
     * of that date.
     */
    private void setStartDate(MyDate myDate) {
        etDatStart.setTag(myDate);
        etDatStart.setText(myDate.getHumanDate());
    }

    private void onEndDateClick(Object ignore) {
        DatePickerConfig datePickerConfig = DatePickerConfig.builder()
                .listener(this::setEndDate)
                .initialDate((MyDate) etDatEnd.getTag())
                .dayPickerMode(1)
                .build();
        LOVDate.open(getSupportFragmentManager(), datePickerConfig);
    }

    private void setEndDate(MyDate myDate) {
        etDatEnd.setTag(myDate);
        etDatEnd.setText(myDate.getHumanDate());
    }

    /**
     * Clearing the tag as well as the text makes buildProject send a null end date.
     */
    private void clearEndDate(Object ignore) {
        etDatEnd.setTag(null);
        etDatEnd.setText("");
    }

    private void clearStartDate(Object ignore) {
        etDatStart.setTag(null);
        etDatStart.setText("");
    }

    private g openMemberPicker(Object ignore) {
        return memberPicker.a(getSupportFragmentManager());
    }

    /**
     * Returns a stream that emits nothing and then completes, because its only item, the empty
     * string, is skipped.
     */
    private static ObservableSource<String> delayOnce(g ignore) {
        return Observable.just("").skip(1L);
    }

    private static ObservableSource<g.b_2> searchMembers(String query) {
        return SuggestionService.searchUsers(false, null, query)
                .c();
    }

    private void applyMemberSelection(g.b_2 result) {
        memberPicker.a(result);
    }

    /**
     * clearErrors always returns true, so the form is never rejected here; the title check happens
     * in buildProject.
     */
    private Boolean validateForm(Object ignore) {
        return clearErrors();
    }

    /**
     * The flag is ignored; buildProject alone decides success or failure.
     */
    private DataGather buildSaveRequest(Boolean valid) {
        return buildProject();
    }

    private DataGather checkResultStatus(DataGather r) {
        if (r.getStatus() != RequestStatus.SUCCESS) {
            showTitleError(r.getError());
        }
        return r;
    }

    private static boolean isSuccessResult(DataGather r) {
        return r.getStatus() == RequestStatus.SUCCESS;
    }

    /**
     * The data is the UserProject that buildProject put into a successful result.
     */
    private void saveProject(DataGather r) {
        viewModel.saveProject((UserProject) r.getData());
    }

    private void confirmDelete(Object ignore) {
        DialogUtil.showDeleteConfirm(this, R.string.project, this::deleteProject);
    }

    private void deleteProject() {
        // Sends the numeric id from the intent as a string, the same form buildProject uses on
        // save.
        viewModel.deleteProject(String.valueOf(projectId));
    }

    /**
     * Only the missing-title error has a field to show on; any other error is ignored here.
     */
    private void showTitleError(BaseException error) {
        if (error instanceof RequiredUserProjectTitleException) {
            ilProjectTitle.setErrorEnabled(true);
            ilProjectTitle.setError(error.getFullMessage());
        }
    }

    /**
     * A blank title returns a failure before any other field is read. Otherwise the title is
     * trimmed, so "  App " is saved as "App". The id is set only in edit mode, the dates come from
     * the field tags, and the members come from the adapter's current list, in its order.
     */
    private DataGather<UserProject> buildProject() {

        UserProject.UserProjectBuilder userProjectBuilder = UserProject.builder();
        UserProjectSpec.UserProjectSpecBuilder userProjectSpecBuilder = UserProjectSpec.builder();

        if (projectId != 0) {
            userProjectBuilder.id(String.valueOf(projectId));
        }

        if (StringHelper.isBlank(etProjectTitle.getText())) {
            return DataGather.failure(RequiredUserProjectTitleException.buildMessage());
        } else {
            userProjectSpecBuilder.name(etProjectTitle.getText().toString().trim());
        }

        userProjectSpecBuilder.webUrl(StringHelper.toStringOrEmpty(etUrl.getText()));
        // The occupation is the adapter's entry at the spinner's selected position.
        userProjectSpecBuilder.occupation(occupationAdapter.getOccupation(spOccupation.getSelectedItemPosition()));
        userProjectSpecBuilder.startDate((MyDate) etDatStart.getTag());
        userProjectSpecBuilder.endDate((MyDate) etDatEnd.getTag());
        userProjectSpecBuilder.members(memberAdapter.getMembers());
        userProjectSpecBuilder.description(StringHelper.toStringOrEmpty(etDescription.getText()));

        userProjectBuilder.spec(userProjectSpecBuilder.build());
        return DataGather.success(userProjectBuilder.build());
    }

    /**
     * Turns off the error state on every form field before a new save attempt. The true result is
     * what validateForm passes on.
     */
    private boolean clearErrors() {
        ilProjectTitle.setErrorEnabled(false);
        ilUrl.setErrorEnabled(false);
        ilDatStart.setErrorEnabled(false);
        ilDatEnd.setErrorEnabled(false);
        ilDescription.setErrorEnabled(false);

        spOccupation.setErrorEnabled(false);
        return true;
    }

    /**
     * Applies one state in a fixed order: the error view, error dialogs, the save button, closing
     * the screen, and then the form data. Each section reads only the fields it needs, so a single
     * state can, for example, both show an error and refill data.
     */
    public void render(MviViewState<UserProjectUiModel> state) {

        if (state.isInitializing()) {
            em.c();
        }

        // An initialize error ends the render early, so no form data is applied. A
        // NetworkException calls em.b() with no message, while other errors pass their full
        // message.
        if (state.getInitializeError() instanceof NetworkException) {

            em.b();
            return;
        } else if (state.getInitializeError() != null) {
            em.b(state.getInitializeError().getFullMessage());
            return;
        }

        if (state.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
        } else if (state.getError() != null) {
            DialogUtil.showErrorDialog(this, state.getError().getFullMessage());
        }

        // toDeleteState also reports savingInProgress, so the save button is disabled during a
        // delete as well.
        if (state.isSavingInProgress()) {
            btnSave.setEnabled(false);
            btnSave.setLoadingVisibility(View.VISIBLE);
        } else {
            btnSave.setEnabled(true);
            btnSave.setLoadingVisibility(View.GONE);
        }

        // Both saved and deleted show a toast and close the screen.
        if (state.isSaved()) {
            DialogUtil.makeToast(R.string.saved);
            supportFinishAfterTransition();
        }

        if (state.isDeleted()) {
            DialogUtil.makeToast(R.string.deleted);
            supportFinishAfterTransition();
        }

        // States without data, such as loading, saving or error states, leave the form as the user
        // left it.
        UserProjectUiModel uiModel = state.getData();
        if (uiModel != null) {

            UserProjectSpec spec = uiModel.getUserProject().getSpec();

            etProjectTitle.setText(spec.getName());
            etUrl.setText(StringHelper.toStringOrEmpty(spec.getWebUrl()));

            // Occupations are applied only when the list is not empty. A missing occupation, or
            // one whose number equals Occupation.others(), selects the last position: with 5
            // occupations that is position 4. Otherwise findPosition looks up the match.
            if (CollectionUtils.isNotEmpty(uiModel.getOccupations())) {
                occupationAdapter.addAll(uiModel.getOccupations());
                if (spec.getOccupation() == null || spec.getOccupation()
                        .getNumber()
                        .equals(Occupation.others()
                                .getNumber())) {
                    spOccupation.setSelection(occupationAdapter.getCount() - 1);

                } else {
                    spOccupation.setSelection(occupationAdapter.findPosition(spec.getOccupation()));
                }
            }

            // the tag holds the date that is sent on save
            if (spec.getStartDate() != null) {
                // A null date leaves the field untouched rather than clearing it.
                etDatStart.setTag(spec.getStartDate());
                etDatStart.setText(spec.getStartDate()
                        .getHumanDate());
            }

            if (spec.getEndDate() != null) {
                etDatEnd.setTag(spec.getEndDate());
                etDatEnd.setText(spec.getEndDate()
                        .getHumanDate());
            }

            // Replaces the whole list, including the user added in onCreate in add mode, with the
            // members from the state.
            memberAdapter.setMembers(spec.getMembers());

            etDescription.setText(spec.getDescription());
        }

        if (!state.isInitializing()) {
            em.d();
        }
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop, so render and the click handlers stop here. The view
        // model's own requests keep running in its separate container.
        disposables.clear();
        super.onStop();

    }

}
