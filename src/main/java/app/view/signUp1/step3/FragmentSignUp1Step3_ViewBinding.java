/*
 * Binds FragmentSignUp1Step3's seven @BindView fields to views in its inflated layout and later
 * nulls them. It holds the fragment reference only between construction and unbind.
 */
package app.view.signUp1.step3;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.armangar.app.armangar.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentSignUp1Step3_ViewBinding implements Unbinder {
    private FragmentSignUp1Step3 target;

    public FragmentSignUp1Step3_ViewBinding(FragmentSignUp1Step3 target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent or the view
        // has another type. So the fragment cannot bind a layout that lacks any of these ids.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
        target.ilCountry = Utils.findRequiredViewAsType(source, R.id.il_country, "field 'ilCountry'", TextInputLayout.class);
        target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", TextInputEditText.class);
        target.ilProvince = Utils.findRequiredViewAsType(source, R.id.il_province, "field 'ilProvince'", TextInputLayout.class);
        target.etProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'etProvince'", TextInputEditText.class);
        target.ilCity = Utils.findRequiredViewAsType(source, R.id.il_city, "field 'ilCity'", TextInputLayout.class);
        target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
        FragmentSignUp1Step3 target = this.target;
        // Clearing target before the fields makes a repeated unbind throw rather than clear twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the fragment's view fields stay null until onCreateView binds a new view.
        target.root = null;
        target.ilCountry = null;
        target.etCountry = null;
        target.ilProvince = null;
        target.etProvince = null;
        target.ilCity = null;
        target.etCity = null;
    }
}
