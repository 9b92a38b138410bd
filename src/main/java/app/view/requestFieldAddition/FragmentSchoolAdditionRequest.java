/*
 * Shows a dialog where the user enters a school name and a description and sends them as a school
 * report. Each time the dialog starts, onStart subscribes a chain built from btnSend that runs
 * through DelayTransformer, buildRequest, isSuccess, sendRequest and renderState, in that order.
 * buildRequest validates the two fields and wraps them in a DataGather. renderState reflects each
 * state of the send in the button and closes the dialog when the report goes through. The
 * subscription lives in disposables from onStart to onStop, and the ButterKnife view bindings live
 * from onCreateView to onDestroyView.
 */
package app.view.requestFieldAddition;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.garvoVio.SchoolReportService;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.DataGatherState;
import app.garvoVio.model.ReportSchoolModel;
import app.garvoVio.model.RequestStatus;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class FragmentSchoolAdditionRequest extends DialogFragment {
    private Unbinder unbinder;

    @BindView(R.id.il_school)
    MyTextInputLayout ilSchool;
    @BindView(R.id.et_school)
    MyTextInputEditText etSchool;
    @BindView(R.id.il_description)
    MyTextInputLayout ilDescription;
    @BindView(R.id.et_description)
    MyTextInputEditText etDescription;
    @BindView(R.id.btn_send)
    BottomToolbarSingleButton btnSend;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void showIfNotShown(FragmentManager fm) {

        FragmentSchoolAdditionRequest fragmentSchoolAdditionRequest = new FragmentSchoolAdditionRequest();
        // The tag check keeps a second dialog from stacking on one already added; the instance
        // created above is simply dropped in that case.
        if (fm.findFragmentByTag("FragmentSchoolAddition") == null)
            fragmentSchoolAdditionRequest.show(fm, "FragmentSchoolAddition");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containerw, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_school_addition_request, containerw);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void dismiss() {
        // Routing every dismiss through dismissAllowingStateLoss lets renderState close the dialog
        // even after the host has saved its state, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setStyle has to run before super.onCreateDialog, because the base class builds the
        // dialog with the theme set here.
        setStyle(STYLE_NO_TITLE, R.style.ArmangarTheme_Dialog);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }


    @Override
    public void onStart() {

        super.onStart();
        // The window exists only once the dialog is created, so the size is set here: full width,
        // and height fitted to the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Each item from the btnSend source is passed through the steps in this order, and only
        // renderState touches the views with the final states.
        disposables.add(com.b.a.c.a_2.a(btnSend)
                .a(DelayTransformer.INSTANCE)
                .map(this::buildRequest)
                .a(FragmentSchoolAdditionRequest::isSuccess)
                .f(FragmentSchoolAdditionRequest::sendRequest)
                .c(this::renderState)
        );
    }

    /**
     * The emitted item carries no data; validation reads the current text of both fields each
     * time.
     */
    private DataGather buildRequest(Object ignored) {

        return validateSchoolRequest();
    }

    /**
     * True only for a DataGather built with DataGather.success, which validateSchoolRequest
     * returns only when both fields are filled.
     */
    private static boolean isSuccess(DataGather dataGather) {

        return dataGather.getStatus() == RequestStatus.SUCCESS;
    }

    private static Observable<DataGatherState<Boolean>> sendRequest(DataGather dataGather) {

        // The cast matches validateSchoolRequest, which only ever wraps a ReportSchoolModel.
        return SchoolReportService.sendSchoolReport((ReportSchoolModel) dataGather.getData())
                                  .c()
                                  .b(Schedulers.io())
                                  .a(AndroidSchedulers.mainThread());
    }

    private void renderState(DataGatherState dataGatherState) {

        // While a send is loading, the button shows its spinner and is disabled, so a second tap
        // cannot start a parallel send.
        btnSend.setLoadingVisibility(dataGatherState.isLoading() ? View.VISIBLE : View.GONE);
        btnSend.setEnabled(!dataGatherState.isLoading());
        // A finished state is either a failure, shown as a toast with the error's user message, or
        // a success, which shows the confirmation toast and closes the dialog.
        if (!dataGatherState.isLoading())
            if (dataGatherState.isFailed())
                DialogUtil.makeToast(dataGatherState.getError().getUserMessage());
            else {
                DialogUtil.makeToast(R.string.sent_report_school);
                dismiss();
            }
    }

    private DataGather<ReportSchoolModel> validateSchoolRequest() {

        // Clears earlier errors before checking again.
        this.ilSchool.setErrorEnabled(false);
        this.ilDescription.setErrorEnabled(false);

        ReportSchoolModel reportSchoolModel = new ReportSchoolModel();
        // Null text becomes an empty string and the result is trimmed, so an entry of only spaces
        // such as "   " ends up as "" and counts as blank.
        String school = StringHelper.toStringOrEmpty(etSchool.getText()).trim();
        if (StringHelper.isBlank(school)) {
            this.ilSchool.setErrorEnabled(true);
            this.ilSchool.setError(getString(R.string.school_is_required));
            // Validation stops at the first blank field, so if both fields are empty only the
            // school field shows an error until the school is filled in.
            return DataGather.empty();
        }
        reportSchoolModel.setSchoolName(school);

        String description = StringHelper.toStringOrEmpty(etDescription.getText()).trim();
        if (StringHelper.isBlank(description)) {
            this.ilDescription.setErrorEnabled(true);
            this.ilDescription.setError(getString(R.string.school_is_required));
            return DataGather.empty();
        }
        reportSchoolModel.setDescription(description);

        // Reached only when both trimmed values are non-blank; the model then holds both.
        return DataGather.success(reportSchoolModel);
    }

    @Override
    public void onStop() {

        // clear, unlike dispose, leaves the composite usable, so the next onStart can add a new
        // subscription to it.
        disposables.clear();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound view fields; a second call would throw, as the binding's unbind shows.
        unbinder.unbind();
        super.onDestroyView();
    }
}
