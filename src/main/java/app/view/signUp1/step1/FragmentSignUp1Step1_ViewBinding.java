/*
 * Links FragmentSignUp1Step1's @BindView fields to views inside an inflated layout and later
 * releases them. The constructor writes each field directly on the fragment, which works because
 * those fields are package-private and this class shares their package. It keeps the fragment so
 * that unbind can null the same twelve fields later. ButterKnife.bind hands this object back as
 * the Unbinder the fragment stores.
 */
package app.view.signUp1.step1;

import android.view.View;
import android.view.ViewGroup;

import app.view.customComponent.MyTextInputEditText;
import app.view.customComponent.MyTextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.tordeno.androidToggleButton.ToggleButton;

public class FragmentSignUp1Step1_ViewBinding implements Unbinder {
    private FragmentSignUp1Step1 target;

    public FragmentSignUp1Step1_ViewBinding(FragmentSignUp1Step1 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from source or the view is not of the given class. So a layout lacking any of
        // these twelve ids cannot be bound.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.ilFirstName = Utils.findRequiredViewAsType(source, R.id.il_first_name, "field 'ilFirstName'", MyTextInputLayout.class);
        target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", MyTextInputEditText.class);
        target.ilLastName = Utils.findRequiredViewAsType(source, R.id.il_last_name, "field 'ilLastName'", MyTextInputLayout.class);
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", MyTextInputEditText.class);
        target.ilEmail = Utils.findRequiredViewAsType(source, R.id.il_email, "field 'ilEmail'", MyTextInputLayout.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", MyTextInputEditText.class);
        target.ilPassword = Utils.findRequiredViewAsType(source, R.id.il_password, "field 'ilPassword'", MyTextInputLayout.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MyTextInputEditText.class);
        target.ilMobile = Utils.findRequiredViewAsType(source, R.id.il_mobile, "field 'ilMobile'", MyTextInputLayout.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", MyTextInputEditText.class);
        target.swGender = Utils.findRequiredViewAsType(source, R.id.sw_gender, "field 'swGender'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        FragmentSignUp1Step1 target = this.target;
        // target is nulled before the fields are cleared, so a second unbind finds null and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every view field on the fragment is null. Fragment methods that touch views
        // must not run until the next bind.
        target.root = null;
        target.ilFirstName = null;
        target.etFirstName = null;
        target.ilLastName = null;
        target.etLastName = null;
        target.ilEmail = null;
        target.etEmail = null;
        target.ilPassword = null;
        target.etPassword = null;
        target.ilMobile = null;
        target.etMobile = null;
        target.swGender = null;
    }
}
