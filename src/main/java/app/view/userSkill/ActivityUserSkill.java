/*
 * Shows a form for adding or editing one of the user's skills with a proficiency rating, and hands
 * the result to UserSkillViewModel. The "id" extra picks the mode: 0 means a new skill, and any
 * other value loads that skill for editing and shows the delete button. On each start the screen
 * subscribes to the view model's state stream, the skill search results and the button and field
 * clicks, then asks the view model to load the skill. renderState turns every state into UI
 * changes, and a saved or deleted state closes the screen. All subscriptions are registered with
 * disposables, which onStop then calls.
 */
package app.view.userSkill;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.di.AppComponentHolder;
import app.di.component.UserSkillSubcomponentImpl;
import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.entityObject.Skill;
import app.garvoVio.model.entityObject.UserSkillSpec;
import app.garvoVio.model.entityObject.user.UserSkill;
import app.exception.NetworkException;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;
import app.view.lov.skill.SkillSearchViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import timber.log.Timber;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tordeno.android.d.g;
import com.tordeno.androidTextView.TextView;

import io.reactivex.j;

import java.util.concurrent.TimeUnit;

public class ActivityUserSkill extends BaseActivity {

    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.il_skill)
    MyTextInputLayout ilSkill;
    @BindView(R.id.et_skill)
    MyTextInputEditText etSkill;
    @BindView(R.id.tv_proficiency_error)
    TextView tvProficiencyError;
    @BindView(R.id.proficiencyLabel)
    TextView proficiencyLabel;
    @BindView(R.id.proficiencyDescription)
    TextView proficiencyDescription;
    @BindView(R.id.rb_proficiency)
    AppCompatRatingBar rbProficiency;
    @BindView(R.id.em)
    ErrorMessage em;
    @BindView(R.id.vg_description)
    View descriptionArea;
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSave;

    /**
     * Screen name passed to the analytics log in onCreate.
     */
    private final String tag = "ActivityUserSkill";
    private UserSkillViewModel viewModel;
    private SkillSearchViewModel lovViewModel;
    private g skillDialog;
    /**
     * Id of the skill being edited, read from the "id" extra; 0 means a new skill, which hides
     * delete, keeps the skill field editable and makes loadSkill return without fetching.
     */
    private int skillId = 0;
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    public ActivityUserSkill() {
        super();
    }

    /**
     * Opens the screen in add mode, because an id of 0 means there is no existing skill.
     */
    public static void start(Fragment guarantorFragment) {
        start(guarantorFragment, 0);
    }

    /**
     * The id travels in the "id" extra that onCreate reads; pass a stored skill's id to edit it.
     */
    public static void start(Fragment dashboardHost, int guarantorId) {
        Intent intent = new Intent(dashboardHost.getActivity(), app.view.userSkill.ActivityUserSkill.class);
        intent.putExtra("id", guarantorId);
        dashboardHost.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_skill);
        ButterKnife.bind(this);
        AnalyticUtil.logScreenView(this, tag);
        // The view model is built by the factory from the user-skill subcomponent, so its
        // repository is injected; the provider keeps the same instance across configuration
        // changes of this activity.
        viewModel = ViewModelProviders.of(this, UserSkillSubcomponentImpl.builder().appComponent(AppComponentHolder.peekInstance().getComponent()).build().getUserSkillPresenter()).get(UserSkillViewModel.class);
        lovViewModel = ViewModelProviders.of(this).get(SkillSearchViewModel.class);
        // The add title is the default; the edit branch below replaces it when an id is given.
        appBar.setTitle(getString(R.string.activityTitle2p, getString(R.string.toAdd), getString(R.string.skillTitle)));
        rbProficiency.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> this.showProficiency(ratingBar, rating, fromUser));
        skillId = getIntent().getIntExtra("id", 0);
        if (skillId == 0) {
            appBar.getDeleteButton().setVisibility(View.GONE);
        } else {
            appBar.setTitle(String.format(getString(R.string.activityTitle2p), getString(R.string.toEdit), getString(R.string.skillTitle)));
            appBar.getDeleteButton().setVisibility(View.VISIBLE);
            // In edit mode the chosen skill cannot be changed, only its proficiency, so the field
            // is disabled and given a grey background.
            etSkill.setEnabled(false);
            etSkill.setClickable(false);
            ilSkill.setBoxBackgroundColorResource(R.color.grey300);
        }

        skillDialog = g.a(
                getString(R.string.skill),
                false,
                DialogUtil.regularTypeface
        );

    }

    /**
     * Shows the label and description for the chosen rating from two string arrays at index rating
     * minus one, so a rating of 3 reads index 2 of each. A rating of 0 has no entry and hides the
     * description area instead. The float is cast down, so 2.5 would read index 1. A missing
     * resource is logged instead of crashing the screen.
     */
    private void showProficiency(RatingBar ratingBar, float rating, boolean fromUser) {
        try {
            if (rating == 0.0f) {
                descriptionArea.setVisibility(View.GONE);
            } else {
                descriptionArea.setVisibility(View.VISIBLE);
                int index = ((int) rating) - 1;
                proficiencyLabel.setText(getResources().getTextArray(R.array.skillProficiencyLabel)[index]);
                proficiencyDescription.setText(getResources().getTextArray(R.array.skillProficiencyDescription)[index]);
            }
        } catch (Resources.NotFoundException e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscriptions are built here rather than in onCreate so that they pair with onStop, and
        // they are built again on every start.
        observeSkillPicker();
        bindActions();
        disposables.a(lovViewModel
                .getResults()
                .observeOn(io.reactivex.a.b.a_2.a())
                .subscribe(skillDialog::a)
        );
        disposables.a(viewModel.getResult().c(this::renderState));
        // This runs after renderState is subscribed, so the states from this load have a
        // subscriber; for a new skill the view model returns at once and no state arrives.
        viewModel.loadSkill(skillId);
    }

    private void observeSkillPicker() {
        disposables.a(skillDialog
                .a()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::displaySkill));

    }

    /**
     * Shows the picked item's description in the skill field and keeps the item itself as the
     * field's tag.
     */
    private void displaySkill(g.a_2 selectedItem) {
        etSkill.setText(selectedItem.getDes());
        etSkill.setTag(selectedItem);
    }

    /**
     * The checks run in a fixed order. A deleted or saved state closes the screen and stops, and a
     * load error stops before any data is drawn. A NetworkException during loading gets a
     * different error display from other load errors. A save or delete error shows a dialog and
     * still falls through, so the form and the save button stay up to date.
     */
    private void renderState(MviViewState<UserSkill> state) {

        if (state.isInitializing()) {
            em.c();
        }
        if (state.isDeleted()) {
            DialogUtil.makeToast(R.string.deleted);
            supportFinishAfterTransition();
            return;
        }

        if (state.isSaved()) {
            DialogUtil.makeToast(R.string.saved);
            supportFinishAfterTransition();
            return;
        }

        if (state.getInitializeError() instanceof NetworkException) {
            em.b();
            return;
        }

        if (state.getInitializeError() != null) {
            em.b(state.getInitializeError().getFullMessage());
            return;
        }

        if (state.getError() != null) {
            DialogUtil.showErrorDialog(
                    this,
                    true,
                    state.getError().getFullMessage()
            );
        }
        // Only a successful load carries data; the save and delete states set it to null, so the
        // user's edits are left as they are.
        UserSkill skill = state.getData();
        if (null != skill) {
            etSkill.setText(skill.getSpec().getSkill().getName());
            etSkill.setTag(skill.getSpec().getSkill());
            rbProficiency.setProgress(skill.getSpec().getProficiency());
        }

        // While a save or delete runs, the button shows its loading view and is disabled so it
        // cannot be pressed again.
        btnSave.setLoadingVisibility(state.isSavingInProgress() ? View.VISIBLE : View.GONE);
        btnSave.setEnabled(!state.isSavingInProgress());
        if (!state.isInitializing() && state.getInitializeError() == null) {
            em.d();
        }

    }

    private void bindActions() {

        // Delete clicks go to confirmDelete, which hands deleteSkill to the confirm dialog as its
        // action.
        disposables.a(com.b.a.c.a_2
                .a(appBar.getDeleteButton())
                .d(2000L, TimeUnit.MILLISECONDS)
                .c(this::confirmDelete));

        // Each save click is turned into a gather by buildUserSkill, and isSuccess holds only for
        // a SUCCESS gather, so a form that fails its checks shows field errors and submitSkill
        // does not reach the view model.
        disposables.a(com.b.a.c.a_2
                .a(btnSave)
                .d(2000L, TimeUnit.MILLISECONDS)
                .map(this::prepareSave)
                .a(state -> isSuccess(state))
                .c(this::submitSkill)
        );

        // Clicks on the skill field pass through getSkillPickerAsync with the support fragment
        // manager and end in searchLov, which gives the query to the search view model; that view
        // model's results go to skillDialog in onStart.
        disposables.a(com.b.a.c.a_2
                .a(etSkill)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(ActivityUserSkill::textOf)
                .map(this::getSkillPickerAsync)
                .f(app.view.userSkill.ActivityUserSkill::delayedEmpty)
                .c(skillDialog.b())
                .c(this::searchLov));
    }

    private void confirmDelete(Object o) {
        DialogUtil.showDeleteConfirm(this,
                getString(R.string.skill),
                this::deleteSkill);
    }

    private void deleteSkill() {
        viewModel.deleteSkill(skillId);
    }

    private DataGather<UserSkill> prepareSave(Object o) {
        return buildUserSkill();
    }

    private static boolean isSuccess(DataGather state) {
        return state.getStatus() == RequestStatus.SUCCESS;
    }

    private void submitSkill(DataGather<UserSkill> state) {
        viewModel.saveSkill(state.getData());
    }

    private g getSkillPickerAsync(String search) {
        return skillDialog.a(getSupportFragmentManager());
    }

    private static io.reactivex.m<String> delayedEmpty(g skillResults) {
        return j.b("").a(1L);
    }

    private void searchLov(String search) {
        lovViewModel.setQuery(search);
    }

    /**
     * Validates the form and builds the UserSkill to save. Old errors are cleared first, so a
     * field the user has fixed stops showing its error. A skill tag and a proficiency of at least
     * 1 are both required. The first missing value sets its own error and returns an empty gather,
     * so with neither filled only the skill error appears. The id is skillId, which is 0 for a new
     * skill.
     */
    private DataGather<UserSkill> buildUserSkill() {
        ilSkill.setErrorEnabled(false);
        tvProficiencyError.setVisibility(View.GONE);

        UserSkill.UserSkillBuilder userSkill = UserSkill.builder();
        UserSkillSpec.UserSkillSpecBuilder specBuilder = UserSkillSpec.builder();
        userSkill.id(skillId);
        // The tag is filled when a skill is loaded or picked; null means no skill has been chosen
        // yet.
        Skill skill = (Skill) etSkill.getTag();
        if (null == skill) {
            ilSkill.setErrorEnabled(true);
            ilSkill.setError(String.format(getString(R.string.enter1p), getString(R.string.skill)));
            return DataGather.empty();
        } else {
            specBuilder.skill(skill);
        }
        int proficiency = (int) rbProficiency.getProgress();
        // Progress below 1 means no proficiency level has been chosen.
        if (proficiency < 1) {
            tvProficiencyError.setVisibility(View.VISIBLE);
            tvProficiencyError.setText(String.format(getString(R.string.enter1p), getString(R.string.proficiencyLevel)));
            return DataGather.empty();
        } else {
            specBuilder.proficiency(proficiency);
        }

        return DataGather.success(userSkill.spec(specBuilder.build()).build());

    }

    @Override
    protected void onStop() {
        // This runs before super.onStop and pairs with onStart, which registers all its
        // subscriptions with disposables on every start.
        disposables.c();
        super.onStop();
    }

    // A click on the skill field starts the search with an empty query.
    private static String textOf(Object o) {
        return "";
    }
}
