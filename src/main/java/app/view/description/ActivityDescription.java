/*
 * Shows a single-field editor for a description and saves it through DescriptionViewModel. A
 * caller opens it with start and may pass the current text under "DATA"; that switches the title
 * from add to edit and pre-fills the field. Save sends the field text. Delete, after a
 * confirmation dialog, sends an empty string, so both actions go through saveDescription. While
 * the screen is started it renders each state from the view model, and a successful save shows a
 * toast and closes the screen.
 */
package app.view.description;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.mvi.MviViewState;
import app.di.AppComponentHolder;
import app.exception.NetworkException;
import app.util.AnalyticUtil;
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
import com.tordeno.android.ErrorMessage;

public class ActivityDescription extends BaseActivity implements DescriptionView {

    private final String tag = "activity_description";
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private DescriptionViewModel viewModel;
    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.il_description)
    MyTextInputLayout ilDescription;
    @BindView(R.id.et_description)
    MyTextInputEditText etDescription;
    @BindView(R.id.em)
    ErrorMessage em;
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSave;

    /**
     * The text is stored under the key "DATA", which onCreate checks with hasExtra; a null string
     * still stores the key, so the screen opens with the edit title and an empty field.
     */
    public static void start(Fragment fragment, String data) {
        Intent intent = new Intent(fragment.getActivity(), ActivityDescription.class);
        intent.putExtra("DATA", data);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        AnalyticUtil.logScreenView(this, tag);
        ButterKnife.bind(this);

        // The add title is set first; the block below overwrites it when existing text was passed
        // in.
        appBar.setTitle(getString(R.string.activityTitle2p
                , getString(R.string.toAdd)
                , getString(R.string.description)));

        if (getIntent().hasExtra("DATA")) {
            setDescriptionText(getIntent().getStringExtra("DATA"));
            appBar.setTitle(getString(R.string.activityTitle2p
                    , getString(R.string.toEdit)
                    , getString(R.string.description)));
        }

        // The view model is looked up per activity through ViewModelProviders, so a configuration
        // change reuses the existing instance and the Dagger-built factory is only used when none
        // is stored yet.
        viewModel = ViewModelProviders.of(this,
                DaggerDescriptionComponent.builder()
                        .appComponent(AppComponentHolder.peekInstance().getComponent())
                        .build()
                        .viewModelFactory())
                .get(DescriptionViewModel.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Click and state subscriptions are added to disposables on every start, and onStop calls
        // disposables.c() before super, so each start and stop cycle registers them afresh.
        bindActions();
        disposables.a(
                viewModel
                        .observeState()
                        .a(io.reactivex.a.b.a_2.a())
                        .c(this::render)
        );
    }

    private void bindActions() {
        disposables.a(
                com.b.a.c.a_2.a(btnSave)
                        .a(DelayTransformer.DELAY_TRANSFORMER)
                        .c(this::save)
        );
        disposables.a(
                com.b.a.c.a_2.a(appBar.getDeleteButton())
                        .a(DelayTransformer.DELAY_TRANSFORMER)
                        .c(this::confirmDelete)
        );
    }

    private void save(Object o) {
        viewModel.saveDescription(StringHelper.toStringOrEmpty(etDescription.getText()));
    }

    private void confirmDelete(Object o) {
        DialogUtil.showDeleteConfirm(
                this,
                getString(R.string.description),
                this::deleteDescription);
    }

    /**
     * Deleting is saving an empty string, so render treats a successful delete like a save: it
     * shows a toast, then closes the screen.
     */
    private void deleteDescription() {
        viewModel.saveDescription("");
    }

    @Override
    protected void onStop() {
        disposables.c();
        super.onStop();
    }

    /**
     * The order matters. The save button is updated first; network errors, then other errors,
     * then a finished save each return early.
     */
    public void render(MviViewState<String> state) {
        if (state.isInitializing()) {
            em.c();
        }
        // The button is updated before the early returns below, so an error state still re-enables
        // it. For example, savingInProgress true disables the button and shows its loader, and
        // false enables it and hides the loader.
        btnSave.setEnabled(!state.isSavingInProgress());
        btnSave.setLoadingVisibility(state.isSavingInProgress() ? View.VISIBLE : View.GONE);
        // NetworkException is tested before the general non-null check; if the two were swapped,
        // network failures would get the generic error dialog.
        if (state.getError() instanceof NetworkException) {
            DialogUtil.showNetworkErrorDialog(this);
            return;
        }
        if (state.getError() != null) {
            DialogUtil.showErrorDialog(this, state.getError().getFullMessage());
            return;
        }
        // This branch is reached only when there is no error, so a single render never both shows
        // an error dialog and closes the screen.
        if (state.isSaved()) {
            DialogUtil.makeToast(R.string.saved);
            supportFinishAfterTransition();
            return;
        }
    }

    private void setDescriptionText(String description) {
        etDescription.setText(description);
    }

    @Override
    public void onAccept(int messageId) {

    }

    @Override
    public void onReject(int messageId) {

    }

    @Override
    public void onAcceptWithMessage(int messageId, String message) {

    }

    @Override
    public void onRejectWithMessage(int messageId, String message) {

    }
}
