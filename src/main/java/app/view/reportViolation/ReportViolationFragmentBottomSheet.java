/*
 * Bottom sheet where the user picks a violation type and describes it. Pressing send validates
 * both inputs, then hands the checked button's tag, the description and violationId to
 * ReportViolationPresenter. The presenter answers through the ActionCallback methods and
 * onSubmitted. It is created in onAttach, attached in onStart and onResume, and detached in
 * onStop, so replies arriving while the sheet is stopped are dropped. A success shows the server
 * message as a toast and dismisses the sheet.
 */
package app.view.reportViolation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util.AnalyticUtil;
import app.util.DialogUtil;
import app.util.StringHelper;
import app.view.base.BaseBottomSheetDialog;
import app.view.customComponent.MyMaterialButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.apache.commons.lang3.StringUtils;

public class ReportViolationFragmentBottomSheet extends BaseBottomSheetDialog implements View.OnClickListener, ReportViolationContract.View2 {

    private final String layoutName = "fragment_report_violation";
    @BindView(R.id.btn_send)
    MyMaterialButton btnSend;
    @BindView(R.id.rbSelectAny)
    RadioButton rbSelectAny;
    @BindView(R.id.rgViolationTypes)
    RadioGroup rgViolateTypes;
    @BindView(R.id.etDescription)
    TextInputEditText etDescription;
    @BindView(R.id.ilDescription)
    TextInputLayout ilDescription;
    Unbinder unbinder;
    private ReportViolationPresenter presenter;
    /**
     * Sent as the first argument of presenter.submit, which the model posts as the user field; it
     * stays null unless setViolationId was called.
     */
    private String violationId;

    public ReportViolationFragmentBottomSheet() {
        setExpanded(true);
        setCancelable(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new ReportViolationPresenter(this, new ReportViolationModelImpl());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_violation, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    public void setViolationId(String violationId) {
        this.violationId = violationId;
    }


    @Override
    public void onAccept(int who) {
        if (who == 0)
            DialogUtil.showNetworkErrorDialog(getActivity());
    }

    @Override
    public void onReject(int who) {

    }

    @Override
    public void onAcceptWithMessage(int who, String message) {
        // The message "1" is the model's code for a failed or unreadable reply and becomes the
        // network error dialog; any other message with code 0 is shown as an error dialog.
        if (StringUtils.compare(message, "1") == 0)
            onAccept(who);
        else if (who == 0)
            DialogUtil.showErrorDialog(getActivity(), message);
    }

    @Override
    public void onRejectWithMessage(int who, String message) {
        // Only code 0 shows the message, as a toast.
        if (who == 0)
            DialogUtil.makeToast(message);
    }

    @OnClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            String description = StringHelper.toStringOrEmpty(etDescription.getText()).trim();
            boolean error = false;

            if (description.isEmpty()) {
                ilDescription.setErrorEnabled(true);
                ilDescription.setError(getString(R.string.enterViolationDescription));
                error = true;
            } else
                ilDescription.setErrorEnabled(false);

            // rbSelectAny is the placeholder option, so leaving it checked counts as no choice.
            if (rgViolateTypes.getCheckedRadioButtonId() == R.id.rbSelectAny) {
                rbSelectAny.setError(getString(R.string.selectAny));
                error = true;
            }
            else
                rbSelectAny.setError(null);

            if (error)
                return;

            // The type sent is the tag of the checked radio button, so every real option needs a
            // tag; the description is sent trimmed.
            presenter.submit(violationId,
                    getView().findViewById(rgViolateTypes.getCheckedRadioButtonId()).getTag().toString(),
                    description);
        }
    }

    /**
     * Called by the presenter once the server reports error 0, with the server's message.
     */
    @Override
    public void onSubmitted(String message) {
        DialogUtil.makeToast(message);
        dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        // Leaving the screen closes the sheet; focus and the cursor are cleared from the
        // description first.
        etDescription.setCursorVisible(false);
        etDescription.clearFocus();
        dismissAllowingStateLoss();
        super.onPause();
    }

    @Override
    public void onStop() {
        // presenter is null only if onAttach never ran.
        if (presenter != null)
            presenter.detachView();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticUtil.logScreenView(getActivity(), layoutName);
        if (presenter != null)
            presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
