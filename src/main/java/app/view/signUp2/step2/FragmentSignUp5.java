/*
 * A sign-up page that collects an employment status from three radio buttons and a job-seeker
 * toggle. toModel reads both into a SignUp2Step2Model as strings, and null stands for "nothing
 * picked". showError sends an exception to the status error line or to the toggle's own error
 * slot, depending on its type, after clearing earlier errors. The views are bound in onCreateView
 * and released in onDestroyView, so every other method needs a live view.
 */
package app.view.signUp2.step2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import app.garvoVio.model.SignUp2Step2Model;
import app.exception.BaseException;
import app.c.jobseek.JobSeekMessage;
import app.c.jobstatus.JobStatusMessage;
import app.view.base.BaseFragment;
import app.view.customComponent.MRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;
import com.tordeno.androidToggleButton.ToggleButton;
import com.tordeno.font.FontLoader;

import org.apache.commons.lang3.ObjectUtils;

public class FragmentSignUp5 extends BaseFragment {
    //region bindings
    @BindView(R.id.rgStatus)
    RadioGroup rgStatus;

    /**
     * Hidden by clearErrors and shown with a message by showError for a JobStatusMessage.
     */
    @BindView(R.id.tv_job_status_error)
    TextView tvJobStatusError;

    @BindView(R.id.jobSeeker)
    ToggleButton jobSeeker;

    @BindView(R.id.rbEmployedStatus)
    MRadioButton rbEmployed;

    @BindView(R.id.rbUnEmployedStatus)
    MRadioButton rbNoEmployed;

    @BindView(R.id.rbSelfStatus)
    MRadioButton rbSelfStatus;

    private Unbinder binding;
    //endregion

    //region properties
    private final String tag = "fragment_signup5";
    //endregion

    //region constructors
    public static FragmentSignUp5 newInstance() {
        return new FragmentSignUp5();
    }
    //endregion

    //region override methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup5, container, false);
        binding = ButterKnife.bind(this, view);

        // All three buttons start unchecked on each view creation, so getEmploymentStatus gives
        // null until the user picks one.
        rbEmployed.setChecked(false);
        rbNoEmployed.setChecked(false);
        rbSelfStatus.setChecked(false);
        jobSeeker.setTitleTypeface(FontLoader.getIRANSansBold(getContext()));

        return view;
    }
    //endregion

    //region private methods
    private String getEmploymentStatus() {
        String employmentStatus;
        switch (rgStatus.getCheckedRadioButtonId()) {
            case R.id.rbEmployedStatus:
                employmentStatus = "employed";
                break;

            case R.id.rbUnEmployedStatus:
                employmentStatus = "unemployed";
                break;

            case R.id.rbSelfStatus:
                employmentStatus = "self";
                break;

            default:
                employmentStatus = null;
        }

        return employmentStatus;
    }

    // 2 stands for "no selection" and is reported as null
    private String getJobSeekerValue() {
        // A null from getValue is treated like 2. Any other value is returned as its decimal
        // string; for example, 1 becomes "1".
        Integer jobSeekerValue = ObjectUtils.defaultIfNull(jobSeeker.getValue(), 2);
        return jobSeekerValue == 2 ? null : String.valueOf(jobSeekerValue);
    }
    //endregion

    //region helpers

    public void showError(BaseException e) {
        // Clearing first means only the latest exception's message stays visible.
        clearErrors();

        if (e instanceof JobStatusMessage) {
            tvJobStatusError.setVisibility(View.VISIBLE);
            tvJobStatusError.setText(e.getFullMessage());
        }

        // A separate if rather than else-if, so an exception of both types fills both slots.
        // Exceptions of other types show nothing.
        if (e instanceof JobSeekMessage) {
            jobSeeker.setErrorEnabled(true);
            jobSeeker.setError(e.getFullMessage());
        }
    }

    public void clearErrors() {
        // GONE also removes the line from the layout, so it takes no space while it is hidden.
        tvJobStatusError.setVisibility(View.GONE);
        jobSeeker.setErrorEnabled(false);
    }

    /**
     * Reads the current selections as they are; it does no validation, so either field may be
     * null.
     */
    public SignUp2Step2Model toModel() {
        SignUp2Step2Model model = new SignUp2Step2Model();
        model.setJobSeeker(getJobSeekerValue());
        model.setJobStatus(getEmploymentStatus());

        return model;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the superclass; a repeated call would throw.
        binding.unbind();
    }
    //endregion
}
