/*
 * Shows the resume templates in a grid and downloads a resume built from the chosen template.
 * Users who are not signed in only get a login prompt, and then no adapter or view model is
 * created. For signed-in users, onStart subscribes to the view model's state, to swipe refreshes
 * and to template selection. A selection passes through the storage permission request to the
 * settings sheet, and the sheet's download click calls the view model with the selected template's
 * URL. Subscriptions are added in onStart and cleared in onStop, so each start builds them again.
 */
package app.view.resumeList;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.garvoVio.model.DownloadResumeViewState;
import app.garvoVio.model.ResumeTemplate;
import app.exception.NetworkException;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.DialogUtil;
import app.util.UserSession;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.login.ActivityLogin;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.tordeno.android.ErrorMessage;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class ResumeListActivity extends BaseActivity {

    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.pb_download)
    ProgressBar pbDownload;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list)
    GridView list;
    @BindView(R.id.em)
    ErrorMessage em;

    /**
     * Used both as the analytics screen name and as the fragment tag of the settings sheet.
     */
    private final String layoutName = "activity_resume_list";
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ResumeTemplateAdapter adapter;
    private ResumeListViewModel viewModel;
    private RxPermissions rxPermissions;
    /**
     * Receives true from emitPermissionRetry; observeTemplates passes it into the selection chain
     * ahead of requestStoragePermission.
     */
    private final io.reactivex.i.b_2<Boolean> triggerSubject = io.reactivex.i.b_2.b();
    /**
     * Set by the selection chain and read by startDownload; it stays null until a template has
     * been selected.
     */
    private ResumeTemplate selectedTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        ButterKnife.bind(this);

        appBar.setTitle(getString(R.string.downloadResume))
              .getDeleteButton()
              .setVisibility(View.GONE);

        // Signed-out users leave viewModel null, and onStart relies on that to skip every
        // subscription.
        if (!UserSession.isLoggedIn())
            em.showError(getString(R.string.loginToArmangarToView), getString(R.string.loginToArmangar), this::openLogin);
        else {

            // A non-null data string means the activity was opened from a link, which is logged
            // separately.
            if (getIntent().getDataString() != null)
                AnalyticUtil.logOpenLink(this, layoutName);

            adapter = new ResumeTemplateAdapter(this);
            list.setAdapter(adapter);
            viewModel = ViewModelProviders.of(this)
                                          .get(ResumeListViewModel.class);

            viewModel.loadTemplates();
        }

        rxPermissions = new RxPermissions(this);
    }

    private void openLogin() {

        ActivityLogin.start(this);
    }

    @Override
    protected void onStart() {

        super.onStart();

        // the list and its view model exist only for signed-in users
        if (viewModel == null)
            return;

        observeTemplates();

        // Every swipe reloads the templates, also when the grid is empty (after a failed load).
        disposables.add(com.b.a.b.a.a.a_2.a(swipeRefreshLayout)
                         .c(this::reloadTemplates)
        );

        disposables.add(viewModel.getViewState()
                               .a(AndroidSchedulers.mainThread())
                               .c(this::renderDownloadState));
    }

    private boolean hasItems(Object o) {

        return adapter.getCount() > 0;
    }

    private void reloadTemplates(Object o) {

        viewModel.loadTemplates();
    }

    /**
     * Order matters: an initialization error returns early, so download flags and template data in
     * the same state are ignored and the error view stays shown. Otherwise, a state that is not
     * initializing and has isDownloading true shows the progress bar, hides the grid, hides the
     * error view and stops the refresh spinner.
     */
    private void renderDownloadState(DownloadResumeViewState downloadResumeViewState) {

        if (downloadResumeViewState.isInitializing())
            em.showLoading();

        // The NetworkException check comes first because such an error would also pass the generic
        // non-null check below.
        if (downloadResumeViewState.getInitializeError() instanceof NetworkException) {
            em.showNetworkError();
            return;
        }
        if (downloadResumeViewState.getInitializeError() != null) {
            em.showError(downloadResumeViewState.getInitializeError().getUserMessage());
            return;
        }

        if (downloadResumeViewState.getError() instanceof NetworkException)
            DialogUtil.showNetworkErrorDialog(this);
        else if (downloadResumeViewState.getError() != null)
            DialogUtil.showErrorDialog(this, downloadResumeViewState.getError().getUserMessage());


        if (downloadResumeViewState.isDownloading()) {
            pbDownload.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the grid's space in the layout while the progress bar shows.
            swipeRefreshLayout.setVisibility(View.INVISIBLE);
        } else {
            pbDownload.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }

        if (downloadResumeViewState.isDownloaded())
            DialogUtil.showDialog(this, true, getString(R.string.downloadCompletedAndSavedOnDownloadFolder), getString(R.string.display_it), () -> openPdf(downloadResumeViewState));

        if (downloadResumeViewState.getData() != null) {
            adapter.setTemplates(downloadResumeViewState.getData());
        }

        // The refresh spinner and the error view are cleared only once initialization is over.
        if (!downloadResumeViewState.isInitializing()) {
            em.hide();
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    private void openPdf(DownloadResumeViewState downloadResumeViewState) {

        try {
            // Any Throwable from opening the file is logged and turned into a retry toast instead
            // of ending the activity.
            AppUtils.openFile(this, downloadResumeViewState.getDownloadedUri(), "application/pdf", "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f");
        } catch (Throwable t) {
            Timber.e(t);
            DialogUtil.makeToast(R.string.retry_again);
        }
    }

    private void observeTemplates() {

        // Each selected template is stored by selectTemplate, then passes through allowTemplate
        // and the storage permission request before handlePermission decides what to show.
        disposables.add(adapter.getSelectionSubject()
                             .map(this::selectTemplate)
                             .d(2000L, TimeUnit.MILLISECONDS)
                             .map(ResumeListActivity::allowTemplate)
                             .c(triggerSubject)
                             .f(this::requestStoragePermission)
                             .c(this::handlePermission)
        );
    }

    private ResumeTemplate selectTemplate(ResumeTemplate template) {

        this.selectedTemplate = template;
        return template;
    }

    private static Boolean allowTemplate(ResumeTemplate template) {

        // Every template is allowed; the argument is not read.
        return true;
    }

    private Observable<Permission> requestStoragePermission(Boolean ignored) {

        // RxPermissions emits one Permission per requested name, so each pass yields a single
        // result for this one permission.
        return rxPermissions.requestEach("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void handlePermission(Permission permission) {

        // Granted opens the sheet. A denial that still allows a rationale shows a dialog whose
        // action asks again through emitPermissionRetry. A denial without rationale, where the
        // system will no longer ask, can only be changed in the app settings.
        if (permission.granted)
            showSettingsSheet();
        else if (permission.shouldShowRequestPermissionRationale)
            DialogUtil.showDialog(ResumeListActivity.this, getString(R.string.need_WRITE_EXTERNAL_STORAGE_permission), this::emitPermissionRetry);
        else
            DialogUtil.showDialog(ResumeListActivity.this, true, getString(R.string.denied_WRITE_EXTERNAL_STORAGE_permission), getString(R.string.application_setting), this::openAppSettings);
    }

    private void openAppSettings() {

        AppUtils.openAppSettings(this);
    }

    private void emitPermissionRetry() {

        triggerSubject.a(true);
    }

    private void showSettingsSheet() {

        // The sheet's show override skips this call when a sheet with the same tag is already
        // added.
        ResumeSettingBottomSheetDialog.newInstance(this::startDownload)
                                      .show(getSupportFragmentManager(), layoutName);
    }

    private void startDownload(View downloadButton) {

        // The sheet stores a DownloadResumeParam in the button's tag before calling this listener;
        // any other tag is ignored.
        if (!(downloadButton.getTag() instanceof DownloadResumeParam))
            return;

        DownloadResumeParam downloadResumeParam = (DownloadResumeParam) downloadButton.getTag();
        viewModel.downloadResume(selectedTemplate.getDownloadUrl(), downloadResumeParam);
    }

    @Override
    protected void onStop() {

        // clear keeps the composite reusable for the subscriptions added again in onStart.
        disposables.clear();
        super.onStop();
    }

    @Override
    public void onResume() {

        super.onResume();
        AnalyticUtil.logScreenView(this, layoutName);
    }
}
