/*
 * Runs a form screen that adds a certificate when started with id 0 and edits an existing one
 * otherwise, exchanging intents and view states with UserCertificateEditViewModel. User actions
 * become EditCertificateIntent values pushed into stateSubject; createStateSource passes a one-off
 * InitializeIntent (edit mode only) together with that subject to the view model in onStart, and
 * renderState draws every state that comes back. Subscriptions are made in onStart and collected
 * in disposables, which onStop hands to disposables.c(). Dates and the chosen company live in the
 * views' tags, and buildCertificate reads them from there when validating a save.
 */
package app.view.userCertificate.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.CompanyRepository;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.garvoVio.model.entityObject.Company;
import app.garvoVio.model.entityObject.MyDate;
import app.garvoVio.model.entityObject.user.UserCertificate;
import app.garvoVio.model.entityObject.user.UserCertificateSpecs;
import app.di.AppComponentHolder;
import app.di.component.UserCertificateEditorSubcomponentImpl;
import app.exception.GeneralDescriptionException;
import app.exception.UrlException;
import app.c.enddate.GeneralEndDateException;
import app.exception.startdate.GeneralStartDateException;
import app.util.AnalyticUtil;
import app.util.AppUtils;
import app.util.BlankChecker;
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
import butterknife.OnClick;

import com.armangar.app.armangar.R;
import com.b.a.d.h;
import com.google.android.material.textfield.TextInputEditText;
import com.tordeno.android.ErrorMessage;
import com.tordeno.android.d.g;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.j;

import java.util.concurrent.TimeUnit;
import timber.log.Timber;
import androidx.core.app.ActivityCompat;

public class ActivityUserCertification extends BaseActivity implements View.OnClickListener {

    private final transient String tag = "ActivityUserCertification";
    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.il_name)
    MyTextInputLayout ilCertificateName;
    @BindView(R.id.et_name)
    MyTextInputEditText etCertificateName;
    @BindView(R.id.il_authority_name)
    MyTextInputLayout ilAuthorityName;
    @BindView(R.id.et_authority_name)
    MyTextInputEditText etAuthorityName;
    @BindView(R.id.il_num)
    MyTextInputLayout ilNum;
    @BindView(R.id.et_num)
    TextInputEditText etNum;
    @BindView(R.id.il_url)
    MyTextInputLayout ilUrl;
    @BindView(R.id.et_url)
    TextInputEditText etUrl;
    @BindView(R.id.il_dat_receipt)
    MyTextInputLayout ilReceiptDate;
    @BindView(R.id.et_dat_receipt)
    MyTextInputEditText etReceiptDate;
    @BindView(R.id.btn_clear_receipt_date)
    View btnClearDatReceipt;
    @BindView(R.id.il_dat_expire)
    MyTextInputLayout ilExpireDate;
    @BindView(R.id.et_dat_expire)
    MyTextInputEditText etExpireDate;
    @BindView(R.id.btn_clear_expire_date)
    View btnClearDatExpire;
    @BindView(R.id.il_description)
    MyTextInputLayout ilDescription;
    @BindView(R.id.et_description)
    MyTextInputEditText etDescription;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.btn_save)
    BottomToolbarSingleButton btnSave;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.em)
    ErrorMessage em;

    /**
     * Zero means a new certificate; any other value is the id of the certificate being edited. It
     * decides the title, whether delete is shown, whether a load intent is sent and the id given
     * to save and delete intents.
     */
    private int certificateId = 0;

    private UserCertificateEditViewModel viewModel;
    /**
     * Every intent raised by the user (edit, delete, retry) goes through this subject, so the view
     * model sees them on the same stream as the initial load.
     */
    private final io.reactivex.i.b_2<EditCertificateIntent> stateSubject = io.reactivex.i.b_2.b();
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();
    private g companyPicker;

    /**
     * Picks add or edit mode from the "id" extra, so a missing extra behaves like id 0, and builds
     * the view model through the editor subcomponent factory.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_certification);
        ButterKnife.bind(this);

        AnalyticUtil.logScreenView(this, tag);

        this.certificateId = getIntent().getIntExtra("id", 0);
        if (certificateId != 0) {
            appBar.setTitle(getString(R.string.activityTitle2p, getString(R.string.toEdit), getString(R.string.certificate)));
            appBar.getDeleteButton().setVisibility(View.VISIBLE);
        } else {
            appBar.setTitle(getString(R.string.activityTitle2p, getString(R.string.toAdd), getString(R.string.certificate)));
            appBar.getDeleteButton().setVisibility(View.GONE);
        }

        etAuthorityName.setClickable(true);
        etReceiptDate.setClickable(true);
        etExpireDate.setClickable(true);

        viewModel = ViewModelProviders.of(this, UserCertificateEditorSubcomponentImpl.builder()
                .appComponent(AppComponentHolder.peekInstance().getComponent())
                .build()
                .viewModelFactory()).get(UserCertificateEditViewModel.class);

        companyPicker = g.a(getString(R.string.authority), true, DialogUtil.regularTypeface);

    }

    /**
     * Pass 0 as id to open an empty form for a new certificate; any other id opens that
     * certificate for editing.
     */
    public static void start(Fragment ft, int id) {
        Intent intent = new Intent(ft.getActivity(), ActivityUserCertification.class);
        intent.putExtra("id", id);
        ft.startActivity(intent);
    }

    /**
     * Gives the view model a single intent source built from the optional load intent and the
     * user-driven subject.
     */
    private io.reactivex.j<EditCertificateIntent> createStateSource() {
        return io.reactivex.j.a(createLoadSource(), getStateSubject());
    }

    /**
     * The InitializeIntent is always created but is dropped by hasCertificateId when certificateId
     * is 0, so a new certificate never triggers a load.
     */
    private io.reactivex.j<EditCertificateIntent> createLoadSource() {
        return j.b(EditCertificateIntent.InitializeIntent.of(certificateId))
                .a((io.reactivex.c.g<EditCertificateIntent.InitializeIntent>) intent -> hasCertificateId(intent))
                .map(ActivityUserCertification::asViewModel);
    }

    /**
     * Ignores its argument and checks only the activity's certificateId.
     */
    private boolean hasCertificateId(EditCertificateIntent.InitializeIntent o) {
        return certificateId != 0;
    }


    private io.reactivex.j<EditCertificateIntent> getStateSubject() {
        return stateSubject;
    }

    /**
     * Validates the form top to bottom and stops at the first failing field, so only one error is
     * shown per attempt: with a blank name and no receipt date, only the name error appears. A
     * failure returns DataGather.empty(), which the save stream filters out; success wraps a built
     * UserCertificate.
     */
    private DataGather<UserCertificate> buildCertificate() {
        // Errors left over from the previous attempt or from a server state are cleared before any
        // field is checked again.
        ilCertificateName.setErrorEnabled(false);
        ilAuthorityName.setErrorEnabled(false);
        ilReceiptDate.setErrorEnabled(false);
        ilExpireDate.setErrorEnabled(false);
        ilUrl.setErrorEnabled(false);
        ilDescription.setErrorEnabled(false);
        UserCertificate.UserCertificateBuilder certificateBuilder = UserCertificate.builder();
        UserCertificateSpecs.UserCertificateSpecsBuilder specBuilder = UserCertificateSpecs.builder();

        certificateBuilder.id(certificateId);

        // The name is trimmed, so a name of only spaces counts as missing.
        String certificateName = StringHelper.toStringOrEmpty(etCertificateName.getText()).trim();
        if (StringHelper.isBlank(certificateName)) {
            ilCertificateName.setError(getString(R.string.enterCertificateName));
            AppUtils.scrollToView(scrollView, ilCertificateName);
            return DataGather.empty();
        } else {
            specBuilder.name(certificateName);
        }
//        AuthorityName
        String authorityName = StringHelper.valueOrDefault(etAuthorityName.getText(), "").toString();
        if (authorityName.isEmpty()) {
            ilAuthorityName.setError(getString(R.string.company_is_required));
            AppUtils.scrollToView(scrollView, etAuthorityName);
            return DataGather.empty();
        }
        specBuilder.authority(authorityName);

        // The tag holds a Company only when one with a non-blank code was picked or loaded;
        // otherwise a null company is saved next to the authority text.
        specBuilder.company((Company) etAuthorityName.getTag());
//        Num
        specBuilder.num(StringHelper.toStringOrEmpty(etNum.getText()).trim());
//        URL
        specBuilder.webUrl(StringHelper.toStringOrEmpty(etUrl.getText()).trim());
//        ReceiptDate
        if (!(etReceiptDate.getTag() instanceof MyDate)) {
            ilReceiptDate.setError(getString(R.string.exception_dat_receipt_is_required));
            AppUtils.scrollToView(scrollView, ilReceiptDate);
            return DataGather.empty();
        }
        specBuilder.startDate(((MyDate) etReceiptDate.getTag()));
//        ExpireDate
        specBuilder.endDate(((MyDate) etExpireDate.getTag()));
//        Description
        specBuilder.description(StringHelper.toStringOrEmpty(etDescription.getText()).trim());

//        Create Certificate
        UserCertificate userCertificate = certificateBuilder
                .specs(
                        specBuilder
                                .build()
                )
                .build();

        return DataGather.success(userCertificate);
    }

    /**
     * Subscriptions are rebuilt on every start because onStop hands them all to disposables.c().
     */
    @Override
    protected void onStart() {
        super.onStart();


        observeCompanySelection();
        observeSaveAndDelete();

        // Shows the clear button only while the receipt date text is non-empty.
        disposables.a(com.b.a.d.g.b(etReceiptDate)
                .a(AndroidSchedulers.mainThread())
                .map(ActivityUserCertification::receiptClearVisibility)
                .c(0)
                .c(btnClearDatReceipt::setVisibility)
        );

        disposables.a(com.b.a.d.g.b(etExpireDate)
                .a(AndroidSchedulers.mainThread())
                .map(ActivityUserCertification::expireClearVisibility)
                .c(0)
                .c(btnClearDatExpire::setVisibility)
        );

        // View-model states are delivered to renderState; errors on this stream are only logged
        // and the completion callback does nothing.
        disposables.a(viewModel.states()
                .b(io.reactivex.h.a_2.b())
                .a(AndroidSchedulers.mainThread())
                .d(new io.reactivex.f.b_2<EditCertificateViewState>() {
                    @Override
                    public void a(EditCertificateViewState s) {
                        renderState(s);
                    }

                    @Override
                    public void a(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void a_() {
                    }
                })
        );

        // Handed over after the states subscription is in place, so states produced for these
        // intents have a subscriber.
        viewModel.bindIntents(createStateSource());
    }

    /**
     * Maps the field's text event to a visibility: empty text gives View.GONE, any text gives
     * View.VISIBLE.
     */
    private static Integer receiptClearVisibility(h a) {
        return StringHelper.isEmpty(a.b()) ? View.GONE : View.VISIBLE;
    }

    private static Integer expireClearVisibility(h a) {
        return StringHelper.isEmpty(a.b()) ? View.GONE : View.VISIBLE;
    }

    private void observeCompanySelection() {
        disposables.a(companyPicker.a()
                .a(AndroidSchedulers.mainThread())
                .c(this::onCompanySelected)
        );
    }

    /**
     * The picked item is cast to Company. Its name always fills the field, but the Company object
     * is kept in the tag only when its code is non-blank; a company without a code leaves a null
     * tag, so only the name is saved.
     */
    private void onCompanySelected(g.a_2 region) {
        final Company selectedCompany = (Company) region;
        etAuthorityName.setText(selectedCompany.getName());
        if (StringHelper.isBlank(selectedCompany.getCod()))
            etAuthorityName.setTag(null);
        else
            etAuthorityName.setTag(selectedCompany);
    }

    /**
     * Delete clicks lead to a confirmation dialog; save clicks are turned into a certificate by
     * buildCertificate and, when valid, into an EditIntent.
     */
    private void observeSaveAndDelete() {
        disposables.a(com.b.a.c.a_2.a(appBar.getDeleteButton())
                .d(2000L, TimeUnit.MILLISECONDS)
                .a((io.reactivex.c.g<Object>) o1 -> isAliveForDelete(o1))
                .c(this::confirmDelete)
        );
        // Invalid forms end here as non-SUCCESS results and are dropped by isSuccess, so the view
        // model only receives certificates that passed validation.
        disposables.a(com.b.a.c.a_2.a(btnSave)
                .d(2000L, TimeUnit.MILLISECONDS, io.reactivex.h.a_2.b())
                .a((io.reactivex.c.g<Object>) o1 -> isAliveForSave(o1))
                .map(this::buildSaveRequest)
                .a((io.reactivex.c.g<DataGather>) i1 -> isSuccess(i1))
                .c(this::dispatchSaveRequest)
        );
    }

    /**
     * Clicks arriving while the activity is finishing are ignored.
     */
    private boolean isAliveForDelete(Object o) {
        return !isFinishing();
    }

    private void confirmDelete(Object o) {
        DialogUtil.showDeleteConfirm(asContext(), R.string.certificate, () -> deleteCertificate());
    }

    /**
     * Sent only after the user confirms in the dialog shown by confirmDelete.
     */
    private void deleteCertificate() {
        stateSubject.a(EditCertificateIntent.DeleteIntent.of(certificateId));
    }

    private boolean isAliveForSave(Object o) {
        return !isFinishing();
    }

    private DataGather buildSaveRequest(Object o) {
        return buildCertificate();
    }

    private static boolean isSuccess(DataGather i1) {
        return i1.getStatus() == RequestStatus.SUCCESS;
    }

    /**
     * The cast holds because isSuccess lets through only results created by DataGather.success
     * with a UserCertificate.
     */
    private void dispatchSaveRequest(DataGather a) {
        stateSubject.a(EditCertificateIntent.EditIntent.of((UserCertificate) a.getData()));
    }

    /**
     * Handles the five views bound in the binding class; the clear buttons reset both text and tag
     * so buildCertificate sees no date.
     */
    @Override
    @OnClick({R.id.et_authority_name, R.id.et_dat_receipt, R.id.btn_clear_receipt_date, R.id.et_dat_expire,
            R.id.btn_clear_expire_date})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_receipt_date:
                etReceiptDate.setText("");
                etReceiptDate.setTag(null);
                break;
            case R.id.btn_clear_expire_date:
                etExpireDate.setText("");
                etExpireDate.setTag(null);
                break;
            // Opens the date dialog at the current receipt date when the tag holds one, otherwise
            // with a null initial date; failures opening it are only logged.
            case R.id.et_dat_receipt:
                try {
                    final DatePickerConfig dp = DatePickerConfig.builder()
                            .listener(this::showReceiptDate)
                            .initialDate(etReceiptDate.getTag() instanceof MyDate ? (((MyDate) etReceiptDate.getTag())) : null)
                            .dayPickerMode(1)
                            .build();
                    LOVDate.open(getSupportFragmentManager(), dp);
                } catch (Exception e) {
                    Timber.e(e);
                }
                break;
            case R.id.et_dat_expire:
                try {
                    final DatePickerConfig dp = DatePickerConfig.builder()
                            .listener(this::showExpireDate)
                            .initialDate(etExpireDate.getTag() instanceof MyDate ? (((MyDate) etExpireDate.getTag())) : null)
                            .dayPickerMode(1)
                            .build();
                    LOVDate.open(getSupportFragmentManager(), dp);
                } catch (Exception e) {
                    Timber.e(e);
                }
                break;
            // Opens the company picker on the support fragment manager, runs the values it emits
            // through CompanyRepository.searchCompanies and gives the results back to the picker;
            // the selection arrives through observeCompanySelection.
            case R.id.et_authority_name:
                disposables.a(companyPicker.a(getSupportFragmentManager())
                        .b()
                        .f(CompanyRepository::searchCompanies)
                        .a(AndroidSchedulers.mainThread())
                        .c((io.reactivex.c.d<g.b_2>) companyPicker::a)
                );
                break;

        }
    }


    /**
     * The text is for display only; the MyDate in the tag is what buildCertificate and the date
     * picker read.
     */
    private void showReceiptDate(MyDate model) {
        etReceiptDate.setText(model.getHumanDate());
        etReceiptDate.setTag(model);
    }

    private void showExpireDate(MyDate model) {
        etExpireDate.setText(model.getHumanDate());
        etExpireDate.setTag(model);
    }

    /**
     * Idle states draw nothing. Otherwise the saving flag locks the form and the save button,
     * errors are routed to the field they concern or to a dialog with a retry action, and a saved
     * or deleted state shows a toast and closes the screen.
     */
    void renderState(EditCertificateViewState state) {
        if (state.isIdle()) {
            return;
        }
        if (state.isInitializing())
            em.c();

        setFormEnabled(!state.isSavingInProgress());
        btnSave.setLoadingVisibility(state.isSavingInProgress() ? View.VISIBLE : View.GONE);
        btnSave.setEnabled(!state.isSavingInProgress());
        // A load failure is given to em with a callback that pushes a RetryIntent.
        if (state.getInitializeError() != null)
            em.b(state.getInitializeError().getFullMessage(), () -> stateSubject.a(EditCertificateIntent.RetryIntent.of()));
        if (state.getError() != null) {
            String msg = state.getError().getFullMessage();
            // Field-specific exceptions mark the matching input and scroll to it; any other error
            // shows a dialog whose action pushes a RetryIntent.
            if (state.getError() instanceof GeneralDescriptionException) {
                ilDescription.setError(msg);
                AppUtils.scrollToView(scrollView, ilDescription);
            } else if (state.getError() instanceof UrlException) {
                ilUrl.setError(state.getError().getFullMessage());
                AppUtils.scrollToView(scrollView, ilUrl);
            } else if (state.getError() instanceof GeneralStartDateException) {
                ilReceiptDate.setError(msg);
                AppUtils.scrollToView(scrollView, ilReceiptDate);
            } else if (state.getError() instanceof GeneralEndDateException) {
                ilExpireDate.setError(msg);
                AppUtils.scrollToView(scrollView, ilExpireDate);
            } else {
                DialogUtil.showErrorDialog(this, msg, () -> stateSubject.a(EditCertificateIntent.RetryIntent.of()));
            }
        }
        if (state.isSaved()) {
            DialogUtil.makeToast(R.string.saved);
            ActivityCompat.finishAfterTransition(this);
        }
        if (state.isDeleted()) {
            DialogUtil.makeToast(R.string.deleted);
            ActivityCompat.finishAfterTransition(this);
        }

        // A loaded certificate overwrites every field. A blank start or end date clears both the
        // text and the tag.
        if (state.getUserCertificate() != null) {
            etCertificateName.setText(state.getUserCertificate().getSpecs().getName());
            etAuthorityName.setText(state.getUserCertificate().getSpecs().getAuthority());
            etAuthorityName.setTag(state.getUserCertificate().getSpecs().getCompany());
            etNum.setText(state.getUserCertificate().getSpecs().getNum());
            etUrl.setText(state.getUserCertificate().getSpecs().getWebUrl());
            etDescription.setText(state.getUserCertificate().getSpecs().getDescription());
            if (BlankChecker.isBlankOrNull(state.getUserCertificate().getSpecs().getStartDate())) {
                etReceiptDate.setText("");
                etReceiptDate.setTag(null);
            } else {
                etReceiptDate.setText(state.getUserCertificate().getSpecs().getStartDate().getHumanDate());
                etReceiptDate.setTag(state.getUserCertificate().getSpecs().getStartDate());
            }
            if (BlankChecker.isBlankOrNull(state.getUserCertificate().getSpecs().getEndDate())) {
                etExpireDate.setText("");
                etExpireDate.setTag(null);
            } else {
                etExpireDate.setText(state.getUserCertificate().getSpecs().getEndDate().getHumanDate());
                etExpireDate.setTag(state.getUserCertificate().getSpecs().getEndDate());
            }
        }
        // em.d() is called once loading is over and there is no load error.
        if (!state.isInitializing() && state.getInitializeError() == null)
            em.d();
    }

    /**
     * The save button is left out on purpose because renderState enables and disables it together
     * with its loading indicator.
     */
    private void setFormEnabled(final boolean enabled) {
        etCertificateName.setEnabled(enabled);
        etAuthorityName.setEnabled(enabled);
        etNum.setEnabled(enabled);
        etUrl.setEnabled(enabled);
        etReceiptDate.setEnabled(enabled);
        btnClearDatReceipt.setEnabled(enabled);
        etExpireDate.setEnabled(enabled);
        btnClearDatExpire.setEnabled(enabled);
        etDescription.setEnabled(enabled);

        appBar.setEnabled(enabled);
    }

    /**
     * Focus is cleared before the activity pauses.
     */
    @Override
    protected void onPause() {
        AppUtils.clearAllFocus(root);
        super.onPause();
    }

    @Override
    protected void onStop() {
        disposables.c();
        super.onStop();
    }

    /**
     * Returns the same object typed as EditCertificateIntent so createLoadSource can pass it to
     * j.a with the subject's intents.
     */
    private static EditCertificateIntent asViewModel(EditCertificateIntent.InitializeIntent intent) {
        return intent;
    }

    private AppCompatActivity asContext() {
        return this;
    }
}
