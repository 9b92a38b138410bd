/*
 * Runs the screen for adding or editing one score, with fields for a name, a result, an exam date
 * and a description. onCreate reads the score id from the intent, where 0 means a new score, then
 * gets a UserScoreViewModel through a factory from a freshly built subcomponent and asks it to
 * load that id. onStart wires the field and button actions and subscribes renderState to the view
 * model's state stream, so every load, save or delete outcome comes back through renderState.
 * Tapping save runs a pipeline: it clears errors, builds a Score from the fields, marks the name
 * field on a validation failure, and hands successful builds to viewModel.saveScore.
 */
package app.view.userScore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.Score;
import app.garvoVio.mvi.MviViewState;
import app.di.AppComponentHolder;
import app.di.component.UserScoreSubcomponentImpl;
import app.exception.BaseException;
import app.exception.NetworkException;
import app.exception.RequiredNameException;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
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
import com.b.a.d.g;
import com.tordeno.android.ErrorMessage;

public class ActivityUserScore extends BaseActivity {
    /**
     * Puts the id under the "id" extra that onCreate reads back; passing 0 opens the screen in add
     * mode.
     */
    public static void start(Fragment fragment, int scoreId) {
        Intent intent = new Intent(fragment.getActivity(), ActivityUserScore.class);
        intent.putExtra("id", scoreId);
        fragment.startActivity(intent);
    }

    /**
     * Sent to AnalyticUtil.logScreenView as this screen's name.
     */
    private final String tag = "ActivityUserScore";
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.il_exam_name)
    MyTextInputLayout ilName;
    @BindView(R.id.et_exam_name)
    MyTextInputEditText etName;
    @BindView(R.id.il_result)
    MyTextInputLayout ilResult;
    @BindView(R.id.et_result)
    MyTextInputEditText etResult;
    @BindView(R.id.il_dat_exam)
    MyTextInputLayout ilDatExam;
    @BindView(R.id.et_dat_exam)
    MyTextInputEditText etDatExam;
    @BindView(R.id.btn_clear_exam_date)
    View btnClearExamDate;
    @BindView(R.id.il_description)
    MyTextInputLayout ilDescription;
    @BindView(R.id.et_description)
    MyTextInputEditText etDescription;
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSave;
    @BindView(R.id.em)
    ErrorMessage em;

    private UserScoreViewModel viewModel;
    private int scoreId;
    private boolean isNewScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_scores);
        ButterKnife.bind(this);
        AnalyticUtil.logScreenView(this, tag);

        // getIntExtra falls back to 0, so a missing extra is treated the same as a new score.
        scoreId = getIntent().getIntExtra("id", 0);

        if (scoreId == 0) {
            isNewScore = true;
            // Both branches build the title from the activityTitle2p format with two arguments,
            // and only the verb string differs between add and edit.
            appBar.setTitle(String.format(getString(R.string.activityTitle2p), getString(R.string.toAdd), getString(R.string.scores_title)));
        } else {
            isNewScore = false;
            appBar.setTitle(String.format(getString(R.string.activityTitle2p), getString(R.string.toEdit), getString(R.string.scores_title)));
        }

        // ViewModelProviders keeps the view model for this activity across recreation, but
        // loadScore below still runs on every onCreate, so a recreated screen fetches the score
        // again.
        viewModel = ViewModelProviders.of(this, UserScoreSubcomponentImpl.builder()
                .appComponent(AppComponentHolder.peekInstance().getComponent())
                .build()
                .viewModelFactory()).get(UserScoreViewModel.class);
        // For id 0 loadScore returns at once and sends no state, so add mode starts with empty
        // fields.
        viewModel.loadScore(scoreId);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The actions are rebuilt on every onStart and registered in the same disposables holder
        // that onStop works on.
        bindActions();

        // Shows the clear-date button only while the text taken from each date-field event is
        // non-empty, so clearing or setting a date also updates the button.
        disposables.a(g.b(etDatExam).c(event -> {
            if (StringHelper.isEmpty(event.b())) {
                btnClearExamDate.setVisibility(View.GONE);
            } else {
                btnClearExamDate.setVisibility(View.VISIBLE);
            }
        }));

        disposables.a(viewModel.getResult()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::renderState));
    }

    @Override
    protected void onStop() {
        disposables.c();
        super.onStop();
    }

    /**
     * Checks run in a fixed order: an initialize error returns before anything else is applied,
     * operation errors only show a dialog and let rendering go on, and then the button state, the
     * finish on saved or deleted, and the field data follow.
     */
    private void renderState(MviViewState<Score> state) {
        if (state.isInitializing()) {
            em.c();
        }

        if (state.getInitializeError() instanceof NetworkException) {
            em.b();
            return;
        }

        if (state.getInitializeError() != null) {
            em.b((state.getInitializeError()).getFullMessage());
            return;
        }

        // Errors from save or delete come from the view model's setError; network failures get
        // their own dialog and any other error shows its full message.
        if (state.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
        } else if (state.getError() != null) {
            DialogUtil.showErrorDialog(this, state.getError().getFullMessage());
        }

        // deleteScore also sets savingInProgress, so the save button is disabled while a delete is
        // running as well.
        if (state.isSavingInProgress()) {
            btnSave.setEnabled(false);
            btnSave.setLoadingVisibility(View.VISIBLE);
        } else {
            btnSave.setEnabled(true);
            btnSave.setLoadingVisibility(View.GONE);
        }

        if (state.isSaved()) {
            DialogUtil.makeToast(R.string.saved);
            supportFinishAfterTransition();
        }

        if (state.isDeleted()) {
            DialogUtil.makeToast(R.string.deleted);
            supportFinishAfterTransition();
        }

        // Only load states carry data, so the fields are filled from the server once, and save or
        // delete states leave the user's edits in place.
        final Score score = state.getData();
        if (score != null) {
            etName.setText(StringHelper.toStringOrEmpty(score.getName()));
            etResult.setText(StringHelper.toStringOrEmpty(score.getResult()));
            etDatExam.setText((score.getDate() != null ?
                    StringHelper.toStringOrEmpty(score.getDate().getHumanDate()) : ""));
            // The tag holds the MyDate object itself; buildScore and the date picker read it back,
            // while the text is only for display.
            etDatExam.setTag(score.getDate());
            etDescription.setText(StringHelper.toStringOrEmpty(score.getDescription()));
        }

        if (!state.isInitializing()) {
            em.d();
        }
    }

    /**
     * Each click stream passes through DelayTransformer.DELAY_TRANSFORMER before it reaches its
     * handler.
     */
    private void bindActions() {
        disposables.a(com.b.a.c.a_2
                .a(etDatExam)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::openDatePicker));

        disposables.a(com.b.a.c.a_2
                .a(btnClearExamDate)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::clearExamDate));

        disposables.a(com.b.a.c.a_2
                .a(appBar.getDeleteButton())
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .c(this::confirmDelete));

        // checkResult returns every result unchanged after showing any error, and isSuccess then
        // separates SUCCESS results from failures before saveResult. For example, an empty name
        // gives a failure holding the RequiredNameException message, which marks ilName and is not
        // a SUCCESS.
        disposables.a(com.b.a.c.a_2
                .a(btnSave)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::clearErrors)
                .map(this::buildSaveRequest)
                .map(this::checkResult)
                .a(ActivityUserScore::isSuccess)
                .c(this::saveResult));
    }

    /**
     * The picker opens on the date stored in the tag, which is null when no date is set, and a
     * picked date goes through setExamDate.
     */
    private void openDatePicker(Object o) {
        DatePickerConfig config = DatePickerConfig.builder()
                .listener(date -> {
                    setExamDate(date);
                })
                .initialDate((MyDate) etDatExam.getTag())
                .dayPickerMode(1)
                .build();
        LOVDate.open(getSupportFragmentManager(), config);
    }

    /**
     * Keeps the tag and the visible text in step, so the saved date matches what is shown.
     */
    private void setExamDate(MyDate date) {
        etDatExam.setTag(date);
        etDatExam.setText(date.getHumanDate());
    }

    /**
     * Clearing both the text and the tag makes buildScore save a null date, and the empty text
     * hides the clear button through the subscription made in onStart.
     */
    private void clearExamDate(Object o) {
        etDatExam.setText("");
        etDatExam.setTag(null);
    }

    /**
     * The delete request goes to the view model only when the confirmation dialog calls
     * deleteScore back.
     */
    private void confirmDelete(Object o) {
        DialogUtil.showDeleteConfirm(
                this,
                R.string.score,
                this::deleteScore);
    }

    private void deleteScore() {
        viewModel.deleteScore(scoreId);
    }

    /**
     * Ignores the value that clearErrors passes on and reads the current field contents.
     */
    private DataGather<Score> buildSaveRequest(Object o) {
        return buildScore();
    }

    private DataGather<Score> checkResult(DataGather<Score> result) {
        if (result.getStatus() != RequestStatus.SUCCESS) {
            showError(result.getError());
        }
        return result;
    }

    private static boolean isSuccess(DataGather<Score> result) {
        return result.getStatus() == RequestStatus.SUCCESS;
    }

    private void saveResult(DataGather<Score> result) {
        viewModel.saveScore(result.getData());
    }

    /**
     * Only RequiredNameException marks a field, on the name layout; any other failure is left
     * without a mark here.
     */
    private void showError(BaseException error) {
        if (error instanceof RequiredNameException) {
            ilName.setErrorEnabled(true);
            ilName.setError(error.getFullMessage());
        }
    }

    /**
     * The name is the only required field, and an empty name returns a failure before any other
     * field is read. The result and description become empty strings when blank, the date may be
     * null, and the id is scoreId, so a new score is built with id 0.
     */
    private DataGather<Score> buildScore() {
        Score.ScoreBuilder scoreBuilder = Score.builder();

        scoreBuilder.setId(scoreId);

        if (StringHelper.isEmpty(etName.getText()))
            return DataGather.failure(RequiredNameException.buildMessage());
        scoreBuilder.setName(etName.getText().toString());

        scoreBuilder.setResult(StringHelper.toStringOrEmpty(etResult.getText()));

        scoreBuilder.setDate((MyDate) etDatExam.getTag());

        scoreBuilder.setDescription(StringHelper.toStringOrEmpty(etDescription.getText()));

        return DataGather.success(scoreBuilder.build());
    }

    /**
     * Turns off the error display on all four layouts before validation, so an old name error does
     * not stay once the name is filled in; the returned true only moves the stream on.
     */
    private Object clearErrors(Object o) {
        ilName.setErrorEnabled(false);
        ilResult.setErrorEnabled(false);
        ilDatExam.setErrorEnabled(false);
        ilDescription.setErrorEnabled(false);
        return true;
    }
}
