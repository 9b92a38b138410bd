/*
 * Lets a user send a complaint. Each press of the send button clears old field errors and
 * validates the contact and complaint text into a DataGather. A failure marks the field it
 * concerns; a success passes the Complaint to ReportComplaintViewModel.sendComplaint. The view
 * model's states then drive the button's loading indicator and enabled flag, any error dialogs,
 * and, once saved, a toast and closing the screen. Both subscriptions are built in onStart and
 * kept in disposables.
 */
package app.view.reportComplaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.garvoVio.mvi.MviViewState;
import app.garvoVio.model.Complaint;
import app.garvoVio.model.DataGather;
import app.garvoVio.model.RequestStatus;
import app.exception.EnterContactInfoException;
import app.exception.NetworkException;
import app.exception.NullComplaintException;
import app.util.AnalyticUtil;
import app.util.DelayTransformer;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.util.UserSession;
import app.view.base.BaseActivity;
import app.view.customComponent.AppbarSaveDelete;
import app.view.customComponent.BottomToolbarSingleButton;
import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.armangar.app.armangar.R;
import com.google.android.material.textfield.TextInputLayout;
import com.tordeno.android.ErrorMessage;

public class ReportComplaintActivity extends BaseActivity {

    /**
     * Screen name passed to the analytics call; it matches the layout resource set in onCreate.
     */
    private final String layoutName = "activity_report_complaint";
    private ReportComplaintViewModel viewModel;


    /**
     * No data is put on the intent, so a launch through here skips the open-link logging in
     * onCreate.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ReportComplaintActivity.class);
        activity.startActivity(intent);
    }


    @BindView(R.id.appBar)
    AppbarSaveDelete appBar;
    @BindView(R.id.et_complaint)
    MyTextInputEditText etComplaint;
    @BindView(R.id.et_contact)
    MyTextInputEditText etContact;
    @BindView(R.id.btn_send)
    BottomToolbarSingleButton btnSend;
    @BindView(R.id.il_complaint)
    TextInputLayout ilComplaint;
    @BindView(R.id.il_contact)
    MyTextInputLayout ilContact;
    @BindView(R.id.em)
    ErrorMessage em;
    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_complaint);
        ButterKnife.bind(this);
        // The screen only sends, so the app bar's delete button is hidden.
        appBar.setTitle(getString(R.string.reportComplaint))
                .getDeleteButton().setVisibility(View.GONE);
        // ViewModelProviders keeps the same view model, and any send in flight, across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(ReportComplaintViewModel.class);


        // A data string on the intent counts as an opened link and is logged under layoutName.
        if (getIntent().getDataString() != null) {
            AnalyticUtil.logOpenLink(this, layoutName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each item from the btnSend stream first goes through clearErrors, so messages from the
        // last attempt vanish. It then goes through buildComplaint, and the resulting DataGather
        // is handed to handleSendResult.
        disposables.a(com.b.a.c.a_2.a(btnSend)
                .a(DelayTransformer.DELAY_TRANSFORMER)
                .map(this::clearErrors)
                .map(this::buildComplaint)
                .c(this::handleSendResult));

        // View model states are handled in handleUiState; this runs after onCreate has assigned
        // viewModel.
        disposables.a(viewModel.getState()
                .a(io.reactivex.a.b.a_2.a())
                .c(this::handleUiState));

    }

    /**
     * The stream item is ignored; the result depends only on the current text fields.
     */
    private DataGather<Complaint> buildComplaint(Object o1) {
        return validateInput();
    }

    /**
     * Failures map to a field: NullComplaintException marks the complaint field,
     * EnterContactInfoException marks the contact field, and any other error opens a dialog. Only
     * a success reaches the view model.
     */
    private void handleSendResult(DataGather<Complaint> i1) {
        if (i1.getStatus() != RequestStatus.SUCCESS) {
            if (i1.getError() instanceof NullComplaintException)
                ilComplaint.setError(i1.getError().getFullMessage());
            else if (i1.getError() instanceof EnterContactInfoException)
                ilContact.setError(i1.getError().getFullMessage());
            else
                DialogUtil.showErrorDialog(this, i1.getError().getFullMessage());
        } else
            viewModel.sendComplaint(i1.getData());
    }

    /**
     * Applied to every emitted state. While a save runs, the button shows its loading indicator
     * and is disabled, so the complaint cannot be sent twice. Errors become dialogs, and a saved
     * state shows a toast and closes the screen.
     */
    private void handleUiState(MviViewState e1) {
        btnSend.setLoadingVisibility(e1.isSavingInProgress() ? View.VISIBLE : View.GONE);
        btnSend.setEnabled(!e1.isSavingInProgress());

        if (e1.getError() instanceof NetworkException)
            DialogUtil.showNetworkErrorDialog(this);
        else if (e1.getError() != null)
            DialogUtil.showErrorDialog(this, e1.getError().getFullMessage());

        if (e1.isSaved()) {
            DialogUtil.makeToast(R.string.reportComplaintSent);
            supportFinishAfterTransition();
        }
    }

    /**
     * Returns its input unchanged so it can sit in the map chain; turning error display off on
     * both layouts removes messages left from an earlier attempt.
     */
    private Object clearErrors(Object o1) {
        ilContact.setErrorEnabled(false);
        ilComplaint.setErrorEnabled(false);
        return o1;
    }

     @Override
    protected void onStop() {
        disposables.c();
        super.onStop();
    }

    /**
     * Checks run in order and stop at the first failure, so at most one field error shows per
     * press. The trimmed contact is required only when no user is logged in; a logged-in user may
     * leave it empty and it is still stored. The trimmed complaint must be longer than 10
     * characters: a 10-character text fails, 11 passes.
     */
    private DataGather<Complaint> validateInput() {
        Complaint g1 = new Complaint();

        String s = StringHelper.toStringOrEmpty(etContact.getText()).trim();
        if (!UserSession.isLoggedIn()) {
            if (s.isEmpty())
                return DataGather.failure(EnterContactInfoException.buildMessage());
        }
        g1.setContact(s);

        s = StringHelper.toStringOrEmpty(etComplaint.getText()).trim();
        if (StringHelper.isBlank(s) || s.length() <= 10) {
            return DataGather.failure(NullComplaintException.buildMessage());
        }

        g1.setDescription(s);
        return DataGather.success(g1);
    }
}
