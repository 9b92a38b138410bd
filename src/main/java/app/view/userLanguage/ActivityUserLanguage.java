/*
 * Screen for adding or editing one of the user's languages, with a language spinner and a
 * proficiency rating bar. A languageId of 0, which start(Fragment) passes, means adding; any other
 * id means editing that entry and locks the spinner. onCreate binds views and obtains
 * UserLanguageViewModel. onStart subscribes render to its state, asks it to load languageId and
 * wires the click, rating and selection streams, adding all of them to disposables; onStop calls
 * c() on disposables. Both save and delete build the form through buildUserLanguage before
 * anything reaches the view model.
 */
package app.view.userLanguage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.entityObject.Language;
import app.garvoVio.model.entityObject.user.UserLanguage;
import app.di.AppComponentHolder;
import app.di.component.UserLanguageSubcomponentImpl;
import app.util.AnalyticUtil;
import app.util.DialogUtil;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MSpinner;
import app.view.customComponent.MyTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;

import io.reactivex.c.g;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityUserLanguage extends BaseActivity {

    private UserLanguageViewModel viewModel;
    /**
     * Screen name logged through AnalyticUtil in onCreate.
     */
    private final String screenName = "activity_user_language";
    @BindView(R.id.appBar) AppbarSaveDelete myAppbar;
    @BindView(R.id.langSpinner) MSpinner spLanguage;
    @BindView(R.id.vg_description) ViewGroup vgDescription;
    @BindView(R.id.proficiencyError) MyTextView tvProficiencyError;
    @BindView(R.id.proficiencyLabel) MyTextView tvProficiencyLabel;
    @BindView(R.id.proficiencyDescription) MyTextView tvProficiencyDescription;
    @BindView(R.id.proficiency) AppCompatRatingBar pbProficiency;
    @BindView(R.id.em) ErrorMessage em;
    @BindView(R.id.btn_save) BottomToolbarSingleButton btnSave;

    /**
     * Id of the entry being edited; 0 means a new entry, and buildUserLanguage then sends a null
     * id.
     */
    private int languageId = 0;

    public static void start(Fragment fragment) {
        start(fragment,0);
    }

    /**
     * The id travels as the "id" extra, which onCreate reads back with 0 as the default.
     */
    public static void start(Fragment fragment, int languageId) {
        Intent intent = new Intent(fragment.getActivity(), ActivityUserLanguage.class);
        intent.putExtra("id", languageId);
        fragment.startActivity(intent);
    }

    private LanguageSpinnerAdapter languageAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_language);
        ButterKnife.bind(this);

        AnalyticUtil.logScreenView(this, screenName);

        viewModel = ViewModelProviders.of(this, UserLanguageSubcomponentImpl.builder()
                .appComponent(AppComponentHolder.peekInstance().getComponent())
                .build().getUserLanguagePresenter()
        ).get(UserLanguageViewModel.class);
        languageId = getIntent().getIntExtra("id",0);

        languageAdapter = new LanguageSpinnerAdapter(this);
        spLanguage.setAdapter(languageAdapter);

        // The add title is shown for 0. Any other id shows the edit title and disables the
        // spinner, so the language of an existing entry cannot be changed.
        if (languageId == 0) {
            myAppbar.setTitle(getString(R.string.activityTitle2p,getString(R.string.toAdd),getString(R.string.language)));
        } else {
            myAppbar.setTitle(getString(R.string.activityTitle2p,getString(R.string.toEdit),getString(R.string.language)));
            spLanguage.setEnabled(false);
        }
        spLanguage.setLoadingVisibility(View.GONE);
    }

    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    /**
     * Called from onStart, so these streams are added to disposables again on each start. The save
     * chain calls buildSaveRequest, isSaveSuccess and save. The delete chain calls
     * buildDeleteRequest, isDeleteSuccess and confirmDelete. Both click streams get a 2000 ms
     * argument.
     */
    private void bindActions(){
        disposables.a(
                com.b.a.c.a_2.a(btnSave)
                        .d(2000,TimeUnit.MILLISECONDS)
                        .c(o-> {
                            return buildSaveRequest(o);
                        })
                        .a((g<DataGather>) result -> isSaveSuccess(result))
                        .c((io.reactivex.c.d<DataGather>) result -> save(result)));

        disposables.a(
                com.b.a.c.a_2.a(myAppbar.getDeleteButton())
                        .d(2000,TimeUnit.MILLISECONDS)
                        .c(o-> {
                            return buildDeleteRequest(o);
                        })
                        .a((g<DataGather>) result -> isDeleteSuccess(result))
                        .c((io.reactivex.c.d<DataGather>) result -> confirmDelete(result))
        );

        // Rating changes update the description text; spinner selections are stored as the
        // spinner's tag for buildUserLanguage to read.
        disposables.a(
                com.b.a.d.f.a(pbProficiency)
                        .c((io.reactivex.c.d<Float>) proficiency -> updateProficiency(proficiency)));

        disposables.a(
                spLanguage.getSelectionStream()
                        .c((io.reactivex.c.d<Object>) o -> setSelectedLanguage(o))
        );

    }

    private DataGather buildSaveRequest(Object o) {
        return buildUserLanguage();
    }

    private static boolean isSaveSuccess(DataGather result) {
        return result.getStatus() == RequestStatus.SUCCESS;
    }

    private void save(DataGather result) {
        viewModel.save((UserLanguage) result.getData());
    }

    /**
     * Deleting uses only languageId, yet this still runs buildUserLanguage, so a delete click also
     * shows the proficiency and language errors when those fields are empty.
     */
    private DataGather buildDeleteRequest(Object o) {
        return buildUserLanguage();
    }

    private static boolean isDeleteSuccess(DataGather result) {
        return result.getStatus() == RequestStatus.SUCCESS;
    }

    /**
     * The delete reaches the view model only after the user confirms the dialog.
     */
    private void confirmDelete(DataGather result) {

        DialogUtil.showDeleteConfirm(this,R.string.language,() -> requestDelete());
    }

    private void requestDelete() {
        viewModel.delete(String.valueOf(languageId));

    }

    /**
     * Rating 0 hides the description. Otherwise the truncated rating minus one indexes both
     * arrays: 3.0 reads entry 2 and 2.5 reads entry 1. Each array therefore needs an entry for
     * every possible rating.
     */
    private void updateProficiency(Float proficiency) {
        if (proficiency.intValue() == 0){
            vgDescription.setVisibility(View.GONE);
            return;
        }
        vgDescription.setVisibility(View.VISIBLE);
        int index = proficiency.intValue() - 1;
        tvProficiencyLabel.setText(getResources().getTextArray(R.array.langProficiencyLabel)[index]);
        tvProficiencyDescription.setText(getResources().getTextArray(R.array.langProficiencyDescription)[index]);
    }

    private void setSelectedLanguage(Object language) {
        spLanguage.setTag(language);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The state subscription, the load request and the action wiring are all redone on every
        // onStart, matching the call onStop makes on disposables.
        disposables.a(
                viewModel.getState()
                        .b(io.reactivex.h.a_2.b())
                        .a(io.reactivex.a.b.a_2.a())
                        .c((io.reactivex.c.d<ViewState>) this::render));

        viewModel.load(languageId);
        bindActions();
    }

    /**
     * Both error displays are reset first, so a valid retry clears earlier messages. A rating
     * below 1, or no selected language (tag still null), shows the matching error and returns
     * DataGather.empty(). Otherwise it returns a success holding the language, the rating and the
     * id, with null instead of 0 for a new entry.
     */
    private DataGather<UserLanguage> buildUserLanguage(){
        tvProficiencyError.setVisibility(View.INVISIBLE);
        spLanguage.setErrorEnabled(false);
        int proficiency = pbProficiency.getProgress();
        if (proficiency < 1){
            tvProficiencyError.setVisibility(View.VISIBLE);
            tvProficiencyError.setText(R.string.proficiency_is_required);
            return DataGather.empty();
        }
        Language language = (Language)spLanguage.getTag();
        if (language == null){
            spLanguage.setErrorEnabled(true);
            spLanguage.setError(getString(R.string.selectAlanguage));
            return DataGather.empty();
        }
        UserLanguage.UserLanguageBuilder builder = UserLanguage.builder();
        return DataGather.success(
                builder.id(languageId != 0 ? languageId : null)
                .language(language)
                .proficiency(proficiency)
                .build()
        );
    }

    @Override
    protected void onStop() {
        disposables.c();
        super.onStop();
    }

    /**
     * An initError returns early, so while it is set the save button and data are left as they
     * are.
     */
    public void render(ViewState state){

        if (state.isInitializing()){
            em.c();
        }

        if (state.getInitError() != null){
            em.b(state.getInitError().getFullMessage());
            return;
        }

        if (state.getError() != null){
            DialogUtil.showErrorDialog(this,state.getError().getFullMessage());
        }

        if (state.isSaving()){
            btnSave.setEnabled(false);
            btnSave.setLoadingVisibility(View.VISIBLE);
        }else {
            btnSave.setEnabled(true);
            btnSave.setLoadingVisibility(View.GONE);
        }
        // Both saved and deleted finish the activity, but the rest of this state is still rendered
        // below.
        if (state.isSaved()){
            DialogUtil.makeToast(R.string.saved);
            supportFinishAfterTransition();
        }
        if (state.isDeleted()){
            DialogUtil.makeToast(R.string.deleted);
            supportFinishAfterTransition();
        }

        // Loaded data refills the adapter and then restores the rating and the spinner position. A
        // language missing from the list makes findPosition return -1, which leaves the selection
        // unchanged.
        if (state.getData() != null){
            List<Language> list = state.getData().getLanguages();

            languageAdapter.clear();
            languageAdapter.addAll(list);
            languageAdapter.notifyDataSetChanged();

            UserLanguage model = state.getData().getUserLanguage();
            pbProficiency.setProgress(model.getProficiency());
            int pos = languageAdapter.findPosition(model.getLanguage());
            if (pos != -1) {
                spLanguage.setSelection(pos);
            }
        }

        // Because of the early return above, initError is always null here, so this depends only
        // on initializing.
        if (!state.isInitializing() && state.getInitError() == null){
            em.d();
        }
    }
}
