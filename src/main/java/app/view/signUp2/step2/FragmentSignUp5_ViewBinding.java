/*
 * Binds FragmentSignUp5's six view fields to views found by id in the inflated layout, and nulls
 * them all in unbind. ButterKnife's findRequiredViewAsType fails while binding if an id is missing
 * or the view is of another type, so the custom MRadioButton and ToggleButton classes must match
 * the layout.
 */
package app.view.signUp2.step2;

import android.view.View;
import android.widget.RadioGroup;

import app.view.customComponent.MRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;
import com.tordeno.androidToggleButton.ToggleButton;

public class FragmentSignUp5_ViewBinding implements Unbinder {
    private FragmentSignUp5 target;

    public FragmentSignUp5_ViewBinding(FragmentSignUp5 target, View source) {
        this.target = target;

        target.rgStatus = Utils.findRequiredViewAsType(source, R.id.rgStatus, "field 'rgStatus'", RadioGroup.class);
        target.tvJobStatusError = Utils.findRequiredViewAsType(source, R.id.tv_job_status_error, "field 'tvJobStatusError'", TextView.class);
        target.jobSeeker = Utils.findRequiredViewAsType(source, R.id.jobSeeker, "field 'jobSeeker'", ToggleButton.class);
        // The ids rbEmployedStatus and rbUnEmployedStatus are stored in fields with different
        // names; the quoted string names the field in error messages.
        target.rbEmployed = Utils.findRequiredViewAsType(source, R.id.rbEmployedStatus, "field 'rbEmployed'", MRadioButton.class);
        target.rbNoEmployed = Utils.findRequiredViewAsType(source, R.id.rbUnEmployedStatus, "field 'rbNoEmployed'", MRadioButton.class);
        target.rbSelfStatus = Utils.findRequiredViewAsType(source, R.id.rbSelfStatus, "field 'rbSelfStatus'", MRadioButton.class);
    }

    @Override
    public void unbind() {
        FragmentSignUp5 target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgStatus = null;
        target.tvJobStatusError = null;
        target.jobSeeker = null;
        target.rbEmployed = null;
        target.rbNoEmployed = null;
        target.rbSelfStatus = null;
    }
}
