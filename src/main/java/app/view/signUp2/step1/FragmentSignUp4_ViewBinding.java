/*
 * Binds FragmentSignUp4's five view fields by looking up each id in the inflated layout, and
 * clears them again in unbind. ButterKnife's findRequiredViewAsType fails at bind time when an id
 * is missing from the layout or the view has a different type, so layout and fields must match.
 */
package app.view.signUp2.step1;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidTextView.TextView;

public class FragmentSignUp4_ViewBinding implements Unbinder {
    private FragmentSignUp4 target;

    public FragmentSignUp4_ViewBinding(FragmentSignUp4 target, View source) {
        this.target = target;

        target.rgPrivacy = Utils.findRequiredViewAsType(source, R.id.rgPrivacy, "field 'rgPrivacy'", RadioGroup.class);
        target.rbPublic = Utils.findRequiredViewAsType(source, R.id.rbPublic, "field 'rbPublic'", RadioButton.class);
        // The id rbMembers is stored in the field rbMember; the quoted text only names that field
        // in error messages.
        target.rbMember = Utils.findRequiredViewAsType(source, R.id.rbMembers, "field 'rbMember'", RadioButton.class);
        target.rbPrivate = Utils.findRequiredViewAsType(source, R.id.rbPrivate, "field 'rbPrivate'", RadioButton.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentSignUp4 target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the target is only released once.
        this.target = null;

        target.rgPrivacy = null;
        target.rbPublic = null;
        target.rbMember = null;
        target.rbPrivate = null;
        target.tvDescription = null;
    }
}
